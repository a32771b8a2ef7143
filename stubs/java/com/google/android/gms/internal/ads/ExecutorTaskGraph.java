// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): a task graph with the executor its steps run on.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorTaskGraph extends TaskGraph {
    public final Executor executor;

    public ExecutorTaskGraph(ScheduledExecutorService scheduler, Executor executor) {
        super(scheduler);
        this.executor = executor;
    }
}
