package app.main.listeners;

import android.widget.FrameLayout;

import ads.AdEventListener;
import app.download.ViewHelpersKt;

public final class BannerAdListener extends AdEventListener {
    public final FrameLayout adViewContainer;

    public BannerAdListener(FrameLayout adViewContainer) {
        this.adViewContainer = adViewContainer;
    }

    /**
     * Passes the container given at construction to ViewHelpersKt.setVisible.
     */
    @Override
    public void hideAdContainer() {
        FrameLayout container = this.adViewContainer;
        ViewHelpersKt.setVisible(container);
    }
}
