/*
 * Coroutine body that captures a multipart form and an error callback. When invoked, it passes
 * both, with the continuation, to sendFeedback on the view model and returns that call's result.
 */
package app.main.listeners;

import com.brarelin.cspeed.ui.main.MainViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MultipartBody;

/**
 * The feedback coroutine: sends the form through the view model; onError runs when it fails.
 */
public final class SendFeedbackTask extends Lambda<Object> implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final MainViewModel viewModel;
    public final MultipartBody requestBody;
    /**
     * Handed on untouched; whether and when it runs is decided by sendFeedback.
     */
    public final Function0<Unit> onError;

    public SendFeedbackTask(MainViewModel viewModel, MultipartBody requestBody, Function0<Unit> onError, Continuation<?> completion) {
        // Arity two, matching the scope and continuation of invoke.
        super(2);
        this.viewModel = viewModel;
        this.requestBody = requestBody;
        this.onError = onError;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return viewModel.sendFeedback(requestBody, onError, continuation);
    }
}
