// Stand-in for Google's datatransport runtime (stood in for together, as the code uses members that
// the served transport-runtime keeps package-private): ClientMetrics, the log events dropped per
// log source, and its Builder, as the library kind merged into HomeDataTask builds it.
package com.google.android.datatransport.runtime.firebase.transport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ClientMetrics {
    public final Map<String, List<LogEventDropped>> logSourceMetrics;

    ClientMetrics(Map<String, List<LogEventDropped>> logSourceMetrics) {
        this.logSourceMetrics = logSourceMetrics;
    }

    public static final class Builder {
        private final Map<String, List<LogEventDropped>> logSourceMetrics = new HashMap<>();

        public Builder addLogSourceMetrics(String logSource, List<LogEventDropped> logEventDropped) {
            logSourceMetrics.put(logSource, logEventDropped);
            return this;
        }

        public ClientMetrics build() {
            return new ClientMetrics(new HashMap<>(logSourceMetrics));
        }
    }
}
