/*
 * Dialog fragment that inflates a loading layout and, in onViewCreated, points its Lottie
 * animation at the "process_images/" asset folder. It then colours a wave view, sets its water
 * level to empty and starts it animating. Last, it makes the dialog window transparent. All setup
 * happens after onCreateView has returned the inflated view.
 */
package app.trim;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.brarelin.cspeed.R;
import com.airbnb.lottie.LottieAnimationView;
import com.gelitenight.waveview.library.WaveView;

import androidx.core.content.ContextCompat;
import app.download.ViewHelpersKt;

public final class ProcessingDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_video_processing_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((LottieAnimationView) view.findViewById(R.id.processing_lottie_anim)).setImageAssetsFolder("process_images/");
        // The wave view may be missing from the layout, so each use of it is guarded by a null
        // check.
        WaveView waveView = view.findViewById(R.id.trim_progress_bar);
        if (waveView != null) {
            int backColor = ContextCompat.getColor(requireContext(), R.color.backWaveColor);
            waveView.setWaveColor(backColor, ContextCompat.getColor(requireContext(), R.color.frontWaveColor));
            // A ratio of 0.0 starts the wave at an empty water level.
            waveView.setWaterLevelRatio(0.0f);
        }
        if (waveView != null) {
            // The animation starts only after colours and level are set, so its first frame
            // already uses them.
            ViewHelpersKt.startWaveAnimation(waveView);
        }
        // getDialog() is null when the fragment is not shown as a dialog, so transparency is applied
        // only when it is.
        Dialog dialog = getDialog();
        if (dialog != null) {
            ViewHelpersKt.makeDialogTransparent(dialog);
        }
    }
}
