/*
 * Kotlin coroutine body that runs the onImagesReady callback once and completes with Unit. create
 * and invoke each build a fresh instance carrying the same callback, and the coroutine machinery
 * starts each run from that instance.
 */
package app.trim;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.brarelin.cspeed.ui.trim.TrimViewModel$setSeekBarImages$1", f = "TrimViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetSeekBarImagesContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Function0<Unit> onImagesReady;

    public SetSeekBarImagesContinuation(Function0<Unit> onImagesReady, Continuation<? super SetSeekBarImagesContinuation> continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, (Continuation) continuation);
        this.onImagesReady = onImagesReady;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SetSeekBarImagesContinuation(this.onImagesReady, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // The body runs at once on a fresh copy. invokeSuspend never suspends, so Unit can be
        // returned directly instead of a suspension marker.
        SetSeekBarImagesContinuation coroutine = new SetSeekBarImagesContinuation(this.onImagesReady, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure if the coroutine was resumed with an exception, so the callback
        // does not run in that case.
        ResultKt.throwOnFailure(result);
        this.onImagesReady.invoke();
        return Unit.INSTANCE;
    }
}
