/*
 * Implements a suspend CoroutineScope block by hand: launch calls create to get a fresh instance,
 * then invokeSuspend runs the body.
 */
package trim;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that runs onLaunch (the trim's start) once. */
public final class ProcessingCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Function0<Unit> onLaunch;

    public ProcessingCoroutine(Function0<Unit> onLaunch, Continuation<? super ProcessingCoroutine> continuation) {
        // Arity 2 covers the scope and the completion continuation.
        super(2, (Continuation) continuation);
        this.onLaunch = onLaunch;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProcessingCoroutine(this.onLaunch, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a new instance for this scope and starts it with Unit as the first result.
        return ((ProcessingCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was started with a failure result, before onLaunch runs.
        ResultKt.throwOnFailure(result);
        this.onLaunch.invoke();
        // Returning Unit rather than COROUTINE_SUSPENDED completes the coroutine at once.
        return Unit.INSTANCE;
    }
}
