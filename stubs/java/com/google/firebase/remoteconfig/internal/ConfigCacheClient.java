// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.internal.ConfigCacheClient
// (stood in for together, as the code reaches members that firebase-config 21.5.0, which is served,
// does not make public): keeps the last configs put, in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {
    private ConfigContainer cachedContainer;

    public Task<ConfigContainer> put(ConfigContainer configContainer) {
        cachedContainer = configContainer;
        return Tasks.forResult(configContainer);
    }
}
