/*
 * Click handler that picks a URL string resource by which and opens it through the given fragment
 * with an ACTION_VIEW intent.
 */
package app.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brarelin.cspeed.R;

/**
 * Opens the app's social page: which 0 is twitter, 1 is facebook.
 */
public final class SocialIconClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int which;

    public SocialIconClickListener(Fragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        // Any which other than 0 falls to facebook_url, not only 1.
        String url = fragment.getString(which == 0 ? R.string.twitter_url : R.string.facebook_url);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
