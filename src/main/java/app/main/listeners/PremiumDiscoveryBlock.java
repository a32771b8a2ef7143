/*
 * Coroutine body that hands its continuation to discoverPremiumVersion on the view model and
 * returns whatever that call returns.
 */
package app.main.listeners;

import com.brarelin.cspeed.ui.main.MainViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * The premium discovery coroutine: MainActivity shows the premium tap target once the page settles.
 */
public final class PremiumDiscoveryBlock extends Lambda<Object> implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final MainViewModel viewModel;

    public PremiumDiscoveryBlock(MainViewModel viewModel, Continuation<?> completion) {
        // Arity two, matching the scope and continuation of invoke.
        super(2);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The scope is not used here.
        return viewModel.discoverPremiumVersion(continuation);
    }
}
