/*
 * Acts only when a motion transition completes, checking the activity's wings and ladybug layouts.
 * When the wings rest at start and the ladybug has reached its end, it works out how far a wing
 * corner moves when turned 35 degrees. It writes that offset into the wings' end and lastEnd
 * states and sends the wings to end. When the ladybug is back at start, it replays the backbone
 * animation and clears both feedback fields.
 */
package app.main.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;

import app.download.ViewHelpersKt;

public final class MotionTransitionListener implements MotionLayout.TransitionListener {
    public final MainActivity activity;

    public MotionTransitionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionStarted(@Nullable MotionLayout motionLayout, int startId, int endId) {
    }

    @Override
    public void onTransitionChange(@Nullable MotionLayout motionLayout, int startId, int endId, float progress) {
    }

    @Override
    public void onTransitionCompleted(@Nullable MotionLayout motionLayout, int stateId) {
        MotionLayout wingsLayout = this.activity.wingsLayout;

        if (wingsLayout.getCurrentState() == R.id.start && this.activity.getLadybugLayout().getCurrentState() == this.activity.getLadybugLayout().getEndState()) {
            View rightWing = this.activity.findViewById(R.id.right_wing);
            // Corner offset from the wing's centre is half the width to the left and half the
            // height down. Integer halving drops an odd pixel.
            int rightWingOffsetX = -(rightWing.getWidth() / 2);
            int rightWingOffsetY = rightWing.getHeight() / 2;
            // Offset of the wing's corner once rotated by 35 degrees
            float angleDeg = 35.0F;
            double angleRad = angleDeg / 180.0F * Math.PI;
            // This is a standard 2D rotation of that offset. For example, width 100 and height 60
            // give (-50, 30), which rotates to about (-58.17, -4.11).
            double translateX = rightWingOffsetX * Math.cos(angleRad) - rightWingOffsetY * Math.sin(angleRad);
            double translateY = rightWingOffsetX * Math.sin(angleRad) + rightWingOffsetY * Math.cos(angleRad);
            // The translation is the absolute gap between the original and rotated corner; in the
            // example it is about 8.17 and 34.11.
            Float[] pair = new Float[]{(float) Math.abs(rightWingOffsetX - translateX), (float) Math.abs(rightWingOffsetY - translateY)};
            MainActivity target = this.activity;
            MotionLayout wings = target.wingsLayout;

            // Both end states get the same offset before the wings are sent to end, so the
            // transition uses the new values.
            target.setWingsTranslation(wings, R.id.end, pair[0], pair[1]);
            target.setWingsTranslation(wings, R.id.lastEnd, pair[0], pair[1]);
            MotionLayout wingsForEnd = this.activity.wingsLayout;

            wingsForEnd.transitionToState(R.id.end);
        } else if (this.activity.getLadybugLayout().getCurrentState() == R.id.start) {
            MainActivity current = this.activity;
            ImageView backbone = current.backboneImageView;

            current.cachedDrawable = ViewHelpersKt.setAnimatedIcon(R.drawable.avd_anim_backbone_start_to_end, backbone, current, false);
            EditText title = this.activity.bugSuggTitle;

            title.getText().clear();
            EditText summary = this.activity.bugSuggSummary;

            summary.getText().clear();
        }

    }

    @Override
    public void onTransitionTrigger(@Nullable MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
    }
}
