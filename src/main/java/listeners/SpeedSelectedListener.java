/*
 * Maps the chosen spinner position to a playback speed, stores it on the activity and applies it
 * to the player, which must already be initialized.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.brarelin.cspeed.ui.fullscreen.FullscreenActivity;
import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedSelectedListener implements AdapterView.OnItemSelectedListener {
    public final FullscreenActivity activity;

    public SpeedSelectedListener(FullscreenActivity fullscreenActivity) {
        this.activity = fullscreenActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        float speed;
        switch (position) {
            case 0:
                speed = 1.0F;
                break;
            case 1:
                speed = 0.5f;
                break;
            case 2:
                speed = 0.2f;
                break;
            // Positions 3 and above all give 0.1; position 1, for example, gives 0.5, half normal
            // speed.
            default:
                speed = 0.1f;
        }

        // Stored before the player check, so an uninitialized player still leaves playbackSpeed
        // updated.
        this.activity.playbackSpeed = speed;
        ExoPlayer player = this.activity.player;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        player.setPlaybackSpeed(speed);
    }

    /**
     * Nothing selected keeps the current speed.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
