/*
 * Observer whose kind picks one of two reactions; it ignores the value it receives. Kind 0 checks
 * the feedback title and summary and needs a network connection. It then sends them as a multipart
 * form through a SendFeedbackTask on the view model scope, after registering a kind 1 observer on
 * feedbackResponse. Kind 1 only shows a thank-you toast.
 */
package app.main.listeners;

import android.widget.EditText;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;
import com.brarelin.cspeed.ui.main.MainViewModel;

import app.download.ViewHelpersKt;
import es.dmoral.toasty.Toasty;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.MultipartBody;

public final class ResultObserver implements Observer {
    public final int kind;
    public final MainActivity activity;

    public ResultObserver(MainActivity activity, int kind) {
        switch (kind) {
            case 0:
            case 1:
            default:
                this.kind = kind;
                this.activity = activity;
        }
    }

    @Override
    public final void onChanged(Object value) {
        MainActivity owner;
        switch (this.kind) {
            case 0:
                owner = this.activity;
                EditText field = owner.bugSuggTitle;

                CharSequence text = field.getText();
                // The error shows only when both fields are empty. A filled title skips the
                // summary check, and either field alone is enough to send.
                if (text.length() == 0) {
                    field = owner.bugSuggSummary;

                    text = field.getText();
                    if (text.length() == 0) {
                        Toasty.error(owner, owner.getString(R.string.fill_boxes_first), Toast.LENGTH_SHORT, true).show();
                        return;
                    }
                }

                if (ViewHelpersKt.hasNetworkConnection(owner)) {
                    // The form parts are named title and summary, and each takes the current text
                    // of its field.
                    MultipartBody.Builder emailBody = new MultipartBody.Builder();
                    emailBody.setType(MultipartBody.FORM);
                    field = owner.bugSuggTitle;

                    emailBody.addFormDataPart("title", field.getText().toString());
                    field = owner.bugSuggSummary;

                    emailBody.addFormDataPart("summary", field.getText().toString());
                    MultipartBody requestBody = emailBody.build();
                    // Registered before the task starts, with the activity as lifecycle owner, so
                    // a response posted by the task reaches the kind 1 observer.
                    owner.getViewModel().feedbackResponse.observe(owner, new ResultObserver(owner, 1));
                    MainViewModel viewModel = owner.getViewModel();
                    ErrorToastAction callback = new ErrorToastAction(owner);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendFeedbackTask(viewModel, requestBody, callback, null));
                    MotionLayout wings = owner.wingsLayout;

                    // The wings animate to end and isAnimating is set as soon as the request is
                    // launched, not when it finishes.
                    wings.transitionToState(R.id.end);
                    owner.isAnimating = true;
                    return;
                }

                // Without a connection nothing is sent and no observer is added.
                Toasty.error(owner, owner.getString(R.string.you_need_internet), Toast.LENGTH_SHORT, true).show();
                return;
            default:
                owner = this.activity;
                Toasty.success(owner, owner.getString(R.string.thank_you_for_your_help), Toast.LENGTH_SHORT, true).show();
        }
    }
}
