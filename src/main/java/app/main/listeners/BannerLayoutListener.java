package app.main.listeners;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;

import ads.AdRequestData;
import ads.BannerAdSize;
import ads.BannerAdView;
import flags.ObservedFlag;

/**
 * Loads the banner ad on the first global layout only. Later layout passes find the flag already
 * set and do nothing.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ObservedFlag initialLayoutComplete;
    public final BannerAdView bannerAdView;
    public final MainActivity activity;
    public final BannerAdSize adSize;
    public final FrameLayout adViewContainer;

    public BannerLayoutListener(
            ObservedFlag initialLayoutComplete,
            BannerAdView bannerAdView,
            MainActivity activity,
            BannerAdSize adSize,
            FrameLayout adViewContainer) {
        this.initialLayoutComplete = initialLayoutComplete;
        this.bannerAdView = bannerAdView;
        this.activity = activity;
        this.adSize = adSize;
        this.adViewContainer = adViewContainer;
    }


    @Override
    public final void onGlobalLayout() {
        boolean isFirstLaunch = MainActivity.isFirstLaunch;
        if (!this.initialLayoutComplete.value) {
            // Set before the load so that a layout pass caused by the ad request cannot start a
            // second request.
            this.initialLayoutComplete.value = true;
            this.bannerAdView.setAdUnitId(this.activity.getString(R.string.banner_ad_id));
            this.bannerAdView.setAdSize(this.adSize);
            AdRequestData.Builder builder = new AdRequestData.Builder();
            AdRequestData adRequest = new AdRequestData(builder);
            // The listener is given the container so ad events can change its visibility.
            this.bannerAdView.setAdListener(new BannerAdListener(this.adViewContainer));
            this.bannerAdView.a(adRequest);
        }
    }
}
