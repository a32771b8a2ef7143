// Stand-in for Firebase Installations' com.google.firebase.installations.InstallationTokenResult
// (not a dependency of this app): the auth token of an installation; type only, nothing signs in.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
