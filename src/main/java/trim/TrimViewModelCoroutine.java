package trim;

import com.arthenica.mobileffmpeg.Config;
import com.brarelin.cspeed.ui.trim.TrimViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * Coroutine body of the job the trim button keeps in TrimViewModel.job: it drops the last run's
 * statistics, then every 50 ms until the job is cancelled hands the view model the time of the
 * last frame ffmpeg has written.
 */
public final class TrimViewModelCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final TrimViewModel viewModel;

    int label;

    public TrimViewModelCoroutine(TrimViewModel viewModel, Continuation<? super TrimViewModelCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TrimViewModelCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((TrimViewModelCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            Config.resetStatistics();
            this.label = 1;
        }
        do {
            this.viewModel.writtenTime.setValue(Config.getLastReceivedStatistics().getTime());
        } while (DelayKt.delay(50L, this) != IntrinsicsKt.getCOROUTINE_SUSPENDED());
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
