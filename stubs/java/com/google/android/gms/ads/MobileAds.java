// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: no ad service is started.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Nothing to set up: the stand-in ads are made on the device. */
    public static void initialize(Context context) {
    }
}
