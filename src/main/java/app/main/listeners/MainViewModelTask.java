/*
 * Coroutine body that sets sendFeedbackEvent to true and then finishes at once by returning Unit,
 * without suspending.
 */
package app.main.listeners;

import com.brarelin.cspeed.ui.main.MainViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * The send button's coroutine: raises sendFeedbackEvent, which ResultObserver kind 0 observes.
 */
public final class MainViewModelTask extends Lambda<Object> implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final MainViewModel viewModel;

    public MainViewModelTask(MainViewModel viewModel, Continuation<?> completion) {
        // Declares an arity of two, matching the scope and continuation that invoke takes.
        super(2);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.sendFeedbackEvent.setValue(true);
        // Returning Unit directly signals that the body completed without suspending.
        return Unit.INSTANCE;
    }
}
