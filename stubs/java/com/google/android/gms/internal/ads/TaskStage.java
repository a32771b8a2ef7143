// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): one step of an ad load: a future and what follows it.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class TaskStage {
    public final TaskGraph graph;
    private final ListenableFuture future;

    public TaskStage(ListenableFuture<?> future, TaskGraph graph) {
        this.future = future;
        this.graph = graph;
    }

    public TaskStage transform(RenderFunction render) {
        return new TaskStage(Futures.transform(future, render, MoreExecutors.directExecutor()), graph);
    }

    public TaskStage convert(ResponseConverter<?> converter) {
        return new TaskStage(Futures.transform(future, converter::convert, MoreExecutors.directExecutor()), graph);
    }

    public TaskStage withTimeout(int time, TimeUnit unit) {
        return new TaskStage(Futures.withTimeout(future, time, unit, graph.scheduler), graph);
    }

    public TaskStage transformAsync(ResponseHandlerFunction handler, Executor executor) {
        return new TaskStage(Futures.transformAsync(future, handler, executor), graph);
    }

    public ListenableFuture build() {
        return future;
    }
}
