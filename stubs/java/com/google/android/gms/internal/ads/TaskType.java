// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the names of the steps of an ad load.
package com.google.android.gms.internal.ads;

public enum TaskType {
    RENDERER,
    SERVER_TRANSACTION
}
