// Stand-in for Google's datatransport com.google.android.datatransport.runtime.TransportContext:
// the backend that events are sent to.
package com.google.android.datatransport.runtime;

public final class TransportContext {
    private final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }

    public String getBackendName() {
        return backendName;
    }
}
