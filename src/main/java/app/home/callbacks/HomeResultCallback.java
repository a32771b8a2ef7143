/*
 * Answers activity results for the home fragment by kind. Kind 0 takes a gallery pick and leads to
 * the trim screen. Kind 1 takes a single permission answer and opens the pick screen when it is
 * granted. Any other kind takes a map of permission answers and starts video capture only if all
 * are granted. onComplete ignores the kind and the task's outcome and records that feedback was
 * requested.
 */
package app.home.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.brarelin.cspeed.ui.home.HomeFragment;

import java.util.Map;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import timber.log.Timber;

public final class HomeResultCallback implements ActivityResultCallback, OnCompleteListener {

    public final int kind;

    public final HomeFragment fragment;

    @Override
    public void onActivityResult(Object output) {
        switch (kind) {

            case 0:
                HomeFragment homeFragment = this.fragment;
                ActivityResult result = (ActivityResult)output;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // A result without data, or without a URI, still navigates, and the trim
                    // action then carries an empty URI string.
                    Uri videoSelectedFromGallery = data == null ? null : data.getData();
                    if (videoSelectedFromGallery == null) {
                        videoSelectedFromGallery = Uri.parse("");
                    }

                    String videoUri = videoSelectedFromGallery.toString();
                    VideoUriDirections trimAction = new VideoUriDirections(videoUri);
                    homeFragment.resetMainActivityState();

                    View view = homeFragment.getView();
                    if (view != null) {
                        // Navigation is posted to the view's queue rather than run inside the
                        // result callback. With no view, nothing is navigated.
                        view.post(new DeferredAction(homeFragment, trimAction));
                    }
                }
                break;

            case 1:
                HomeFragment pickFragment = this.fragment;
                Boolean granted = (Boolean) output;
                if (granted) {
                    pickFragment.navigateToPick();
                }
                break;

            default:
                HomeFragment captureFragment = this.fragment;
                Map results = (Map)output;
//                Check the values
                boolean allGranted = true;
                // An empty map leaves allGranted true, so capture starts. A null or false value
                // counts as denied and stops the loop.
                for (Object item : results.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    Timber.d("Checking " + entry);
                    if (!Boolean.TRUE.equals(entry.getValue())) {
                        allGranted = false;
                        break;
                    }
                }
//                If all the entries are true, then call startVideoCapture()
                if (allGranted) {
                    captureFragment.startVideoCapture();
                }
                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        HomeFragment homeFragment = this.fragment;
        SharedPreferences sharedPreferences = homeFragment.sharedPrefs;
        // Written whether the review task succeeded or failed.
        sharedPreferences.edit().putBoolean("feedbackIsRequested", true).apply();
    }

    public HomeResultCallback(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
