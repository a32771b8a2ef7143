// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): runs the steps of an ad load; timeouts run on its scheduler.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;

public class TaskGraph {
    public final ScheduledExecutorService scheduler;

    public TaskGraph(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    public TaskStage begin(TaskType task, ListenableFuture<?> future) {
        return new TaskStage(future, this);
    }
}
