package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.brarelin.cspeed.ui.fullscreen.FullscreenActivity;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.j_2;

import intrinsics.KotlinIntrinsics;

public final class SpeedSelectedListener implements AdapterView.OnItemSelectedListener {
    public final FullscreenActivity activity;

    public SpeedSelectedListener(FullscreenActivity fullscreenActivity) {
        this.activity = fullscreenActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        float speed;
        // Positions 0 to 2 map to 1.0, 0.5 and 0.2; any other position gives 0.1.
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
            default:
                speed = 0.1f;
        }

        // Stored before the player check, so the speed is kept even when an uninitialized player
        // throws.
        this.activity.playbackSpeed = speed;
        j_2 player = this.activity.player;
        if (player == null) {
            KotlinIntrinsics.throwUninitialized("player");
            throw null;
        }
        ((d_2) player).c0(speed);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
