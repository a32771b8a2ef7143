/*
 * Starts the banner ad load on the first global layout pass and ignores every later pass. The
 * guard flag is a shared Ref.BooleanRef, so the code that builds this listener sees the same
 * value. The ad view first gets its unit ID from a string resource and the given size, then a
 * BannerAdListener tied to the container, and only then the request.
 */
package app.main.listeners;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import kotlin.jvm.internal.Ref;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Ref.BooleanRef initialLayoutComplete;
    public final AdView bannerAdView;
    public final MainActivity activity;
    public final AdSize adSize;
    public final FrameLayout adViewContainer;

    public BannerLayoutListener(
            Ref.BooleanRef initialLayoutComplete,
            AdView bannerAdView,
            MainActivity activity,
            AdSize adSize,
            FrameLayout adViewContainer) {
        this.initialLayoutComplete = initialLayoutComplete;
        this.bannerAdView = bannerAdView;
        this.activity = activity;
        this.adSize = adSize;
        this.adViewContainer = adViewContainer;
    }


    @Override
    public final void onGlobalLayout() {
        if (!this.initialLayoutComplete.element) {
            // The flag is set before any ad work, so any layout pass that happens while the ad
            // loads returns at once.
            this.initialLayoutComplete.element = true;
            this.bannerAdView.setAdUnitId(this.activity.getString(R.string.banner_ad_id));
            this.bannerAdView.setAdSize(this.adSize);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            this.bannerAdView.setAdListener(new BannerAdListener(this.adViewContainer));
            this.bannerAdView.loadAd(adRequest);
        }
    }
}
