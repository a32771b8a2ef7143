// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.internal.ConfigContainer
// (stood in for together, as the code reaches members that the served firebase-config keeps
// private): a fetched set of configs; no backend sends any, so it holds none.
package com.google.firebase.remoteconfig.internal;

public final class ConfigContainer {
}
