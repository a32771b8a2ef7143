// Stand-in for Google's datatransport runtime (stood in for together, as the code uses members that
// the served transport-runtime keeps package-private): where dropped log events are counted.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface ClientHealthMetricsStore {
    void recordLogEventDropped(long eventsDroppedCount, LogEventDropped.Reason reason, String logSource);
}
