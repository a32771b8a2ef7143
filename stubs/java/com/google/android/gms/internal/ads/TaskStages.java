// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the start of a step from a future.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

public final class TaskStages {
    public static TaskStage fromFuture(ListenableFuture<?> future, TaskType task, TaskGraph graph) {
        return graph.begin(task, future);
    }
}
