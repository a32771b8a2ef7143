/*
 * Appends the computation id and a suffix to the given builder, which should start empty, then
 * sets the result, such as 42_max, as the view's transition name.
 */
package app.home.callbacks;

import android.widget.TextView;

import com.brarelin.cspeed.model.ComputationAndSpeeds;

public final class TransitionNames {
    public static final void applyTransitionName(
            final ComputationAndSpeeds computationAndSpeeds,
            final StringBuilder builder,
            final String suffix,
            final TextView view
    ) {
        builder.append(computationAndSpeeds.getComputation().getId());
        builder.append(suffix);
        view.setTransitionName(builder.toString());
    }
}
