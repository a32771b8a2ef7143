// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.internal.ConfigContainer
// (Remote Config is not a dependency of this app): a fetched set of configs; no backend sends any,
// so it holds none.
package com.google.firebase.remoteconfig.internal;

public final class ConfigContainer {
}
