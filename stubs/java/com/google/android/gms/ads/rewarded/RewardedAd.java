// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd: a load
// completes on the main looper with a stand-in ad; showing it grants the reward at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void show(Activity activity, OnUserEarnedRewardListener userEarnedRewardListener) {
        new Handler(Looper.getMainLooper()).post(
                () -> userEarnedRewardListener.onUserEarnedReward(new RewardItem() { }));
    }
}
