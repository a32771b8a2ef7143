// Stand-in for Google's datatransport runtime (stood in for together, as the code uses members that
// the served transport-runtime keeps package-private): SynchronizationGuard's critical section, as
// the library kinds merged into the app call it.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
