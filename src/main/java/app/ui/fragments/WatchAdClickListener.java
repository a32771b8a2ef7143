/*
 * Click handler for the about page's ad button. It turns on the loading overlay and starts its
 * animation, then requests a rewarded ad whose unit id comes from rewarded_ad_about_id. The
 * overlay fields are shared between the click and the load callback, which later turns the same
 * views off. The ad is shown only after the overlay is gone.
 */
package app.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.about.AboutFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import es.dmoral.toasty.Toasty;

/**
 * Shows the loading dots while a rewarded ad loads, then hides them and shows the ad; the reward
 * is a thank-you.
 */
public final class WatchAdClickListener implements View.OnClickListener {
    public final View loadingBackground;
    public final ImageView loadingDots;
    /**
     * Started on click and stopped in onAdLoaded before the ad is shown.
     */
    public final Animatable2Compat loadingAnimation;
    public final AboutFragment fragment;
    public final View root;

    public WatchAdClickListener(View loadingBackground, ImageView loadingDots, Animatable2Compat loadingAnimation,
                                AboutFragment fragment, View root) {
        this.loadingBackground = loadingBackground;
        this.loadingDots = loadingDots;
        this.loadingAnimation = loadingAnimation;
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void onClick(View v) {
        // The overlay is shown before the request goes out, because the load is asynchronous and
        // its callback comes later.
        loadingBackground.setVisibility(View.VISIBLE);
        loadingDots.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        // The root view's context is used for the load, and the fragment is used only for strings
        // and the activity.
        RewardedAd.load(root.getContext(), fragment.getString(R.string.rewarded_ad_about_id),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // The animation is stopped and both overlay views are hidden before show,
                        // so the ad opens over a cleared page.
                        loadingAnimation.stop();
                        loadingBackground.setVisibility(View.GONE);
                        loadingDots.setVisibility(View.GONE);
                        // requireActivity throws if the fragment was detached while the ad was
                        // loading; the toast runs only when the user earns the reward.
                        ad.show(fragment.requireActivity(), reward -> Toasty.success(root.getContext(),
                                fragment.getString(R.string.thank_you_for_your_help), Toast.LENGTH_SHORT, true).show());
                    }
                });
    }
}
