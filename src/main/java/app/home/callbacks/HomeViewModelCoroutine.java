/*
 * Coroutine body that first cancels the view model's deletion job, if there is one, and then
 * reloads the computations through loadComputations, returning that call's result.
 */
package app.home.callbacks;

import com.brarelin.cspeed.ui.home.HomeViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** Undo of a swipe: cancels the pending deletion and reloads the list. */
public final class HomeViewModelCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final HomeViewModel viewModel;

    public HomeViewModelCoroutine(HomeViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Job deletion = viewModel.getDeletionJob();
        // A null job means no deletion is pending; the reload runs either way.
        if (deletion != null) {
            // A null cause is passed, so the cancellation carries no exception of its own.
            deletion.cancel(null);
        }
        return LoadComputationsContinuationKt.loadComputations(viewModel, continuation);
    }
}
