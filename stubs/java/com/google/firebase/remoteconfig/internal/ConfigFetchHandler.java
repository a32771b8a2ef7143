// Stand-in for Firebase Remote Config's
// com.google.firebase.remoteconfig.internal.ConfigFetchHandler (stood in for together, as the code
// reaches members that firebase-config 21.5.0, which is served, does not make public): the members
// the fetch continuation in app.home.callbacks.HomeDataTask uses. There is no backend: a fetch
// yields an empty set of configs.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Date;
import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;

    public ConfigFetchHandler(Executor executor, ConfigCacheClient fetchedConfigsCache) {
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
    }

    public FetchResponse fetchFromBackend(String installationId, String installationAuthToken, Date currentTime)
            throws FirebaseRemoteConfigException {
        return new FetchResponse(FetchResponse.Status.BACKEND_UPDATES_FETCHED, new ConfigContainer());
    }

    public static class FetchResponse {
        public interface Status {
            int BACKEND_UPDATES_FETCHED = 0;
        }

        private final int status;
        private final ConfigContainer fetchedConfigs;

        FetchResponse(int status, ConfigContainer fetchedConfigs) {
            this.status = status;
            this.fetchedConfigs = fetchedConfigs;
        }

        public int getStatus() {
            return status;
        }

        public ConfigContainer getFetchedConfigs() {
            return fetchedConfigs;
        }
    }
}
