package ui.processing;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.download.ViewHelpersKt;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.MainActivity;
import com.brarelin.cspeed.ui.processing.ProcessingFragment;
import com.brarelin.cspeed.ui.processing.ProcessingViewModel;
import com.gelitenight.waveview.library.WaveView;

import common.ViewModelScopes;
import coroutines.CoroutineScopeBuilder;
import functions.Function0;
import kotlincore.Unit;
import logging.AppLogger;
import matching.StringRepeat;
import matching.StringSearch;
import navhelpers.NavigateRunnable;
import runtime.KotlinIntrinsics;

import java.io.File;

/**
 * One observer type serves several of the fragment's observed values; kind picks the branch and
 * sets the type expected for o.
 */
public final class ProcessingObserver implements Observer {
    public final int kind;
    public final ProcessingFragment fragment;

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                {
                    Integer it = (Integer) o;
                    TextView statusText = fragment.statusText;
                    if (statusText != null) {
                        try {
                            // Replaces the text from the found '.' to the end with as many dots as the value says
                            CharSequence text = statusText.getText();
                            CharSequence text1 = statusText.getText();
                            // For example, "Processing." with a value of 3 becomes
                            // "Processing...".
                            int dotIndex = StringSearch.indexOf(text1, '.', 0, false, 6);
                            int length = statusText.getText().length();
                            statusText.setText(StringSearch.replaceRange(text, dotIndex, length,
                                    StringRepeat.repeat(".", it.intValue())));
                        } catch (IndexOutOfBoundsException e1) {}
                    }
                    return;
                }
            case 1:
                {
                    AppLogger.LOGGER.log("Download is started!");
                    String s = fragment.getString(R.string.downloading);
                    fragment.updateStatus(s);
                    return;
                }
            case 2:
                {
                    Integer it = (Integer) o;
                    AppLogger.Logger logger = AppLogger.LOGGER;
                    logger.log("downloadProgress!!!");
                    logger.log(String.valueOf(MainActivity.isFirstLaunch));
                    WaveView waveView = fragment.waveView;
                    if (waveView != null) {
                        // Progress is halved before scaling to 0..1, with integer division first:
                        // 100 gives 0.5 and 41 gives 0.2.
                        ViewHelpersKt.setWaterLevelAnimated(waveView, it.intValue() / 2 / 100.0F);
                    }
                    return;
                }
            case 3:
                {
                    ProcessingViewModel model = fragment.getViewModel();
                    File processedVideoFile = fragment.processedVideoFile;
                    // These fields must be set before this event fires; otherwise this throws
                    // rather than uploading with missing data.
                    if (processedVideoFile == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("processedVideoFile");
                        throw null;
                    }
                    String uri = Uri.parse(processedVideoFile.getAbsolutePath()).toString();
                    int option = fragment.uploadOption;
                    Function0<Unit> onNetworkError = fragment.onNetworkError;
                    if (onNetworkError == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("onNetworkError");
                        throw null;
                    }
                    // The upload runs in the view model's scope, so it is bound to the view
                    // model's lifetime rather than the view's.
                    CoroutineScopeBuilder.launch(ViewModelScopes.getViewModelScope(model), null, 0,
                            new UploadVideoBlock(model, option, uri, onNetworkError, null), 3, null);
                    return;
                }
            default:
                {
                    Long it = (Long) o;
                    fragment.getViewModel().computationIdEvent.setValue(null);
                    Dialog loadingDialog = fragment.loadingDialog;
                    if (loadingDialog == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    loadingDialog.dismiss();
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            // Mode 0 resets the soft input mode to unspecified before leaving this
                            // screen.
                            window.setSoftInputMode(0);
                        }
                    }
                    long computationId = it;
                    ProcessingToComputationAction action =
                            new ProcessingToComputationAction(computationId, false, 0);
                    View view = fragment.getView();
                    if (view != null) {
                        // Navigation is queued on the view rather than run inside the callback,
                        // and is skipped if the view is already gone.
                        view.post(new NavigateRunnable(fragment, action));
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
