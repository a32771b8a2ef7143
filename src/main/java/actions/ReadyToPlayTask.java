/*
 * Coroutine body that passes its view model and the continuation to flagToHideViewsAction and
 * returns that call's result.
 */
package actions;

import com.brarelin.cspeed.ui.computation.ComputationViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body launched once the video and the enter transition are both ready. */
public final class ReadyToPlayTask implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final ComputationViewModel model;

    public ReadyToPlayTask(ComputationViewModel model, Continuation<?> completion) {
        this.model = model;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The scope is not used; only the view model and the continuation reach the action.
        return FlagToHideViewsActionKt.flagToHideViewsAction(model, continuation);
    }
}
