// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.internal.ConfigContainer
// (stood in for together, as the code reaches members that firebase-config 21.5.0, which is served,
// does not make public): a fetched set of configs; no backend sends any, so it holds none.
package com.google.firebase.remoteconfig.internal;

public final class ConfigContainer {
}
