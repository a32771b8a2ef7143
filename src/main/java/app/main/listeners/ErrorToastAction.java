/*
 * Wraps a MainActivity in a Kotlin Function0, so code taking a no-argument Kotlin function can
 * raise the error toast.
 */
package app.main.listeners;

import android.widget.Toast;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;

import es.dmoral.toasty.Toasty;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument Kotlin lambda that shows the error_occurred string through Toasty.error and returns
 * Unit.
 */
public final class ErrorToastAction extends Lambda implements Function0 {

    public final MainActivity activity;

    public ErrorToastAction(MainActivity activity) {
        // Arity 0 is passed to Lambda to match Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Toasty.error(activity, activity.getString(R.string.error_occurred), Toast.LENGTH_SHORT, true).show();
        return Unit.INSTANCE;
    }
}
