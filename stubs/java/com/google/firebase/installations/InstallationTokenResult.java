// Stand-in for Firebase Installations' com.google.firebase.installations.InstallationTokenResult
// (stood in for together, as the code reaches members that firebase-config 21.5.0, which is served,
// does not make public): the auth token of an installation; type only, nothing signs in.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
