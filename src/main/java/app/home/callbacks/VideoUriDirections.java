/*
 * Navigation directions that pair the home-to-trim action with a bundle holding the video's uri.
 */
package app.home.callbacks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brarelin.cspeed.R;

/** Home to Trim with the video's uri. */
public final class VideoUriDirections implements NavDirections {
    public final String uri;

    public VideoUriDirections(String uri) {
        this.uri = uri;
    }

    @Override
    public int getActionId() {
        return R.id.action_fragmentHome_to_trimFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key "uri" must match the argument name the trim destination reads.
        bundle.putString("uri", uri);
        return bundle;
    }
}
