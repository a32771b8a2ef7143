// Stand-in for Google's datatransport runtime (not served): SynchronizationGuard's critical
// section, as the library kinds merged into the app call it.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
