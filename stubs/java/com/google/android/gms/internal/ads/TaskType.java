// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads, not served by
// Maven Central): the names of the steps of an ad load.
package com.google.android.gms.internal.ads;

public enum TaskType {
    RENDERER,
    SERVER_TRANSACTION
}
