package ui.processing;

import com.brarelin.cspeed.ui.processing.ProcessingFragment;

import rewarded.AdLoadCallback;
import rewarded.RewardedAd;
import runtime.KotlinIntrinsics;

public final class RewardedAdLoadCallback extends AdLoadCallback {

    public RewardedAdLoadCallback(ProcessingFragment fragment) {
        this.fragment = fragment;
    }

    public final ProcessingFragment fragment;

    @Override
    public void onAdLoaded(Object ad) {
        RewardedAd rewardedAd = (RewardedAd) ad;
        KotlinIntrinsics.checkNotNullParameter(rewardedAd, "rewardedAd");
        // The ad is shown as soon as it loads; requireActivity throws if the fragment is detached
        // by then.
        rewardedAd.show(fragment.requireActivity(), ExtractorFactory.FIRST);
    }
}
