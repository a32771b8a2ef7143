/*
 * Coroutine body for deleting one speed entry. It keeps the view model and the entry, and when
 * invoked passes both, with the continuation, to deleteSpeedAndPositionAction. Whatever that call
 * returns is passed back unchanged.
 */
package actions;

import com.brarelin.cspeed.model.SpeedAndTimestamp;
import com.brarelin.cspeed.ui.computation.ComputationViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that deletes one speed entry. */
public final class DeleteSpeedTask implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final ComputationViewModel model;
    public final SpeedAndTimestamp speedAndTimestamp;

    public DeleteSpeedTask(ComputationViewModel model, SpeedAndTimestamp speedAndTimestamp, Continuation<?> completion) {
        this.model = model;
        this.speedAndTimestamp = speedAndTimestamp;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The scope argument is not passed on; only the view model, the entry and the continuation
        // reach the action.
        return DeleteSpeedAndPositionActionKt.deleteSpeedAndPositionAction(model, speedAndTimestamp, continuation);
    }
}
