/*
 * Builds the about screen. It inflates the layout and sets a root touch listener. It wires the
 * watch-ad button to a loading animation and two social icons to their click listeners. It then
 * hides the keyboard once the view is attached.
 */
package com.brarelin.cspeed.ui.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import app.download.ViewHelpersKt;
import app.ui.fragments.RootViewTouchListener;
import app.ui.fragments.SocialIconClickListener;
import app.ui.fragments.WatchAdClickListener;

import com.brarelin.cspeed.R;

public final class AboutFragment extends Fragment {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_about, container, false);

        root.setOnTouchListener(new RootViewTouchListener(root));
        // Gives the about text the initial focus rather than another view in the layout.
        root.findViewById(R.id.about_text).requestFocus();

        ImageView loadingDotsImage = root.findViewById(R.id.ad_loading_anim);
        Button watchAdBtn = root.findViewById(R.id.watch_ad_button);
        View backgroundLoadingAd = root.findViewById(R.id.watch_ad_loading_bg);

        // The animation from setAnimatedIcon goes to WatchAdClickListener together with the
        // loading background, the dots image and this fragment.
        Animatable2Compat loadingAnimation = ViewHelpersKt.setAnimatedIcon(R.drawable.avd_loading_dots, loadingDotsImage, requireContext(), true);
        watchAdBtn.setOnClickListener(
            new WatchAdClickListener(backgroundLoadingAd, loadingDotsImage, loadingAnimation, this, root)
        );

        ImageView twitter = root.findViewById(R.id.rounded_twitter);
        // SocialIconClickListener tells the icons apart by index: TWITTER, which is 0, here and 1
        // for the next icon.
        twitter.setOnClickListener(new SocialIconClickListener(this, TWITTER));

        ImageView facebook = root.findViewById(R.id.rounded_facebook);
        facebook.setOnClickListener(new SocialIconClickListener(this, 1));



        // Posting hides the keyboard (the feedback form's) on the UI thread after onCreateView has
        // returned the view.
        root.post(() -> ViewHelpersKt.hideKeyboard(requireContext(), requireView()));
        return root;
    }

    /**
     * Index passed to SocialIconClickListener for the first social icon.
     */
    public static final int TWITTER = 0;
}
