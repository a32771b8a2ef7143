/*
 * Shows the banner container through the setVisible helper once the ad finishes loading; the
 * container is fixed when the listener is built.
 */
package app.main.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import app.download.ViewHelpersKt;

public final class BannerAdListener extends AdListener {
    public final FrameLayout adViewContainer;

    public BannerAdListener(FrameLayout adViewContainer) {
        this.adViewContainer = adViewContainer;
    }

    @Override
    public void onAdLoaded() {
        FrameLayout container = this.adViewContainer;
        ViewHelpersKt.setVisible(container);
    }
}
