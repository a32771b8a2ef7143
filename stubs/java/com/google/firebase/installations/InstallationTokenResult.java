// Stand-in for Firebase Installations' com.google.firebase.installations.InstallationTokenResult
// (stood in for together, as the code reaches members that the served firebase-config keeps
// private): the auth token of an installation; type only, nothing signs in.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
