/*
 * Shows a rewarded ad as soon as it loads, on the fragment's activity, with ExtractorFactory.FIRST
 * as the reward listener; that listener's handler is empty.
 */
package ui.processing;

import com.brarelin.cspeed.ui.processing.ProcessingFragment;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {

    public RewardedAdLoadCallback(ProcessingFragment fragment) {
        this.fragment = fragment;
    }

    public final ProcessingFragment fragment;

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the ad finishes loading.
        rewardedAd.show(fragment.requireActivity(), ExtractorFactory.FIRST);
    }
}
