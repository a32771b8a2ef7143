/*
 * Handles several of the processing fragment's observed values with one observer type, where kind
 * picks the branch. The branches animate the upload status dots, report download start, raise the
 * wave level with download progress, start the video upload in the view model's coroutine scope,
 * and move on to the computation screen once a computation id arrives. Each branch casts value to
 * its own expected type, so registering an instance with the wrong kind for a given source fails
 * with a ClassCastException.
 */
package ui.processing;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;

import app.download.ViewHelpersKt;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;
import com.brarelin.cspeed.ui.processing.ProcessingFragment;
import com.brarelin.cspeed.ui.processing.ProcessingViewModel;
import com.brarelin.cspeed.ui.processing.ProcessingViewModelKt;
import com.gelitenight.waveview.library.WaveView;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

/**
 * One observer type serves several of the fragment's observed values; kind picks the branch and
 * sets the type expected for value.
 */
public final class ProcessingObserver implements Observer {
    /**
     * The kinds map as follows: 0 is a dot count (Integer), 1 is download started (value unused),
     * 2 is download progress (Integer), 3 is the upload trigger (value unused), and any other
     * value is a computation id (Long, possibly null).
     */
    public final int kind;
    public final ProcessingFragment fragment;

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                {
                    Integer dotCount = (Integer) value;
                    TextView statusText = fragment.uploadText;
                    if (statusText != null) {
                        try {
                            // Replaces the text from the found '.' to the end with as many dots as the value says
                            CharSequence text = statusText.getText();
                            // Example: "Uploading..." gives dotIndex 9 and length 12, and a value
                            // of 1 turns it into "Uploading.". With no '.', indexOf gives -1, and
                            // the caught IndexOutOfBoundsException leaves the text unchanged.
                            int dotIndex = StringsKt.indexOf(text, '.', 0, false);
                            int length = statusText.getText().length();
                            statusText.setText(StringsKt.replaceRange(text, dotIndex, length,
                                    StringsKt.repeat(".", dotCount.intValue())));
                        } catch (IndexOutOfBoundsException ignored) {}
                    }
                    return;
                }
            case 1:
                {
                    Timber.d("Download is started!");
                    String downloadingText = fragment.getString(R.string.downloading);
                    fragment.showProcessingState(downloadingText);
                    return;
                }
            case 2:
                {
                    Integer progress = (Integer) value;
                    Timber.d("downloadProgress!!!");
                    Timber.d(String.valueOf(MainActivity.isFirstLaunch));
                    WaveView waveView = fragment.waveView;
                    if (waveView != null) {
                        // Integer division runs before the float division, so 75 becomes 75/2 = 37
                        // and then 0.37; at 100 percent the water level stops at 0.5.
                        ViewHelpersKt.setWaterLevelAnimated(waveView, progress.intValue() / 2 / 100.0F);
                    }
                    return;
                }
            case 3:
                {
                    ProcessingViewModel model = fragment.getViewModel();
                    File processedVideoFile = fragment.videoFile;
                    if (processedVideoFile == null) {
                        // Throws UninitializedPropertyAccessException when the fragment's
                        // processed-video file has not been set yet.
                        Intrinsics.throwUninitializedPropertyAccessException("processedVideoFile");
                        throw null;
                    }
                    // The resulting string is just the absolute path, so the File rebuilt from it
                    // for the upload part points to the same file.
                    String uri = Uri.parse(processedVideoFile.getAbsolutePath()).toString();
                    int option = fragment.uploadOption;
                    Function0<Unit> onNetworkError = fragment.onNetworkError;
                    if (onNetworkError == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("onNetworkError");
                        throw null;
                    }
                    // The form has two parts: "option" carries the fragment's upload option as
                    // text, and "file" carries the video as video/mp4 under the file's own name.
                    MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("option", String.valueOf(option))
                            .addFormDataPart("file", processedVideoFile.getName(),
                                    RequestBody.create(new File(uri), MediaType.parse("video/mp4"))).build();
                    // The upload runs in viewModelScope, so it is cancelled when the view model is
                    // cleared rather than when the view goes away.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> ProcessingViewModelKt.uploadVideo(model, body, onNetworkError, continuation));
                    return;
                }
            default:
                {
                    Long computationId = (Long) value;
                    // Resetting the event below delivers null once more: nothing to do for it.
                    if (computationId == null) return;
                    // Clearing the event first makes it one-shot, so a value that LiveData
                    // delivers again to a re-registered observer does not navigate twice.
                    fragment.getViewModel().getComputationIdEvent().setValue(null);
                    Dialog loadingDialog = fragment.loadingDialog;
                    if (loadingDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    loadingDialog.dismiss();
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            // This call resets the soft input mode to unspecified before leaving this
                            // screen.
                            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                        }
                    }
                    // This path always opens the computation screen with showAnim false and
                    // itemPosition 0.
                    ProcessingToComputationAction action =
                            new ProcessingToComputationAction(computationId, false, 0);
                    View view = fragment.getView();
                    if (view != null) {
                        // Posting runs the navigation after the current dispatch; if the fragment
                        // has no view, no navigation happens.
                        view.post(() -> NavHostFragment.findNavController(fragment).navigate(action));
                    }
                    return;
                }
        }
    }

    public ProcessingObserver(ProcessingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
