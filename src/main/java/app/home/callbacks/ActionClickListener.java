/*
 * Handles clicks in two modes picked by the constructor. In the home mode the stored action is
 * passed to the HomeFragment's runAfterQuiz. In the trim mode it checks the length of the seek bar
 * range, pauses playback, replaces any progress dialog tagged trimDialog with a new one, wires the
 * dialog's dismiss listener and wave view into the TrimFragment, and launches a view model
 * coroutine. It then derives an mp4 output file in the external files directory from the input's
 * name, builds a command array from the range and both paths, and launches ProcessingCoroutine
 * over a StartProcessingTask. The trim mode writes the TrimFragment's progressDialogFragment,
 * waveView, waveViewRef and file fields.
 */
package app.home.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelKt;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.home.HomeFragment;
import com.brarelin.cspeed.ui.trim.TrimFragment;
import com.brarelin.cspeed.ui.trim.TrimViewModel;
import com.gelitenight.waveview.library.WaveView;
import com.google.android.exoplayer2.ExoPlayer;

import java.io.File;
import java.lang.ref.WeakReference;

import databinding.TrimBinding;
import app.main.listeners.DismissListener;
import trim.ProcessingCoroutine;
import app.trim.ProcessingDialogFragment;
import app.trim.StartProcessingTask;
import trim.TrimViewModelCoroutine;
import util.PathResolver;
import util.VideoUtils;
import es.dmoral.toasty.Toasty;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click listener for a home screen action or for starting the trim of the selected range.
 */

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 for the home action, 1 for trimming. onClick treats any
     * value other than 0 as trimming.
     */
    public final int kind;
    /**
     * Holds the HomeFragment for kind 0 or the TrimBinding for kind 1. onClick casts it back by
     * kind, so it must match the constructor that set kind.
     */
    public final Object target;
    /**
     * Holds the action for kind 0 or the TrimFragment for kind 1, the reverse of the roles that
     * target plays.
     */
    public final Object argument;

    public ActionClickListener(HomeFragment fragment, kotlin.jvm.functions.Function0 action) {
        kind = 0;
        this.target = fragment;
        this.argument = action;
    }

    public ActionClickListener(TrimBinding trimBinding, TrimFragment trimFragment) {
        kind = 1;
        this.target = trimBinding;
        this.argument = trimFragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (kind) {
                case 0 -> {
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) argument;
                    HomeFragment fragment = (HomeFragment) target;
                    // The action isn't run here; runAfterQuiz on the fragment is given it and
                    // decides when it runs.
                    fragment.runAfterQuiz(action);
                }
                default -> {
                    TrimBinding binding = (TrimBinding) target;
                    TrimFragment fragment = (TrimFragment) argument;
                    // The selected length is the right thumb's progress minus the left's. For
                    // example, 12500 - 2500 = 10000, which passes both bounds below.
                    float duration = binding.trimSeekBar.getRightSeekBar().getProgress() - binding.trimSeekBar.getLeftSeekBar().getProgress();
                    // A length under 1000 or over 60000 only shows a warning toast and starts
                    // nothing. Exactly 1000 and exactly 60000 are accepted.
                    if (duration < 1000.0F) {
                        Toasty.warning(fragment.requireContext(), fragment.getString(R.string.chosen_duration_should_one_sec), Toast.LENGTH_SHORT, true).show();
                    } else if (duration > 60000.0F) {
                        Toasty.warning(fragment.requireContext(), fragment.getString(R.string.chosen_duration_should_one_min), Toast.LENGTH_SHORT, true).show();
                    } else {
                        // Before processing, playback is paused, the play button is shown again
                        // and pending main-handler work is dropped, so the preview stops while
                        // trimming runs.
                        ExoPlayer player = fragment.player;
                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                        View playButton = binding.playButton;
                        playButton.setVisibility(View.VISIBLE);
                        fragment.mainHandler.removeCallbacksAndMessages(null);
                        // A progress dialog left under the same tag is removed first. The worker
                        // handler's queued work is cleared and the fragment's reference is
                        // dropped, so only one trim dialog is shown.
                        Fragment existingDialog = fragment.getChildFragmentManager().findFragmentByTag("trimDialog");
                        if (existingDialog != null) {
                            Handler workerHandler = fragment.workerHandler;
                            if (workerHandler != null) {
                                workerHandler.removeCallbacksAndMessages(null);
                            }
                            fragment.progressDialogFragment = null;
                            FragmentManager fragmentManager = fragment.getChildFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.remove(existingDialog);
                            transaction.commit();
                        }
                        (fragment.progressDialogFragment = new ProcessingDialogFragment()).show(fragment.getChildFragmentManager(), "trimDialog");
                        FragmentManager manager = fragment.getChildFragmentManager();
                        // Runs the show transaction now. Without it, getDialog below could still
                        // be null, and then neither the dismiss listener nor the wave view would
                        // be set.
                        manager.executePendingTransactions();
                        DialogFragment dialogFragment = fragment.progressDialogFragment;
                        if (dialogFragment != null) {
                            Dialog dialog = dialogFragment.getDialog();
                            if (dialog != null) {
                                // Set only when the dialog exists; otherwise the dialog has no
                                // dismiss listener from here.
                                dialog.setOnDismissListener(new DismissListener(fragment));
                            }
                        }

                        DialogFragment shownDialogFragment = fragment.progressDialogFragment;
                        WaveView waveView;
                        Dialog shownDialog;
                        // waveView stays null when the dialog fragment or its dialog is missing,
                        // and fragment.waveView is then set to null as well.
                        if (shownDialogFragment != null && (shownDialog = shownDialogFragment.getDialog()) != null) {
                            waveView = shownDialog.findViewById(R.id.trim_progress_bar);
                        } else {
                            waveView = null;
                        }

                        fragment.waveView = waveView;
                        // The fragment keeps both a strong field and a WeakReference to the same
                        // wave view.
                        fragment.waveViewRef = new WeakReference<>(fragment.waveView);
                        TrimViewModel viewModel = fragment.getViewModel();
                        // The launched Job is stored on the view model, in its viewModelScope,
                        // before the output file and the command are prepared.
                        viewModel.job = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrimViewModelCoroutine(viewModel, null));
                        File externalFilesDir = fragment.requireActivity()
                              .getExternalFilesDir(null);
                        // The output name begins with '/' and is then used as a child path under
                        // the external files directory.
                        StringBuilder outputNameBuilder = (new StringBuilder()).append('/');


                        Context context = fragment.requireContext();

                        PathResolver pathResolver = new PathResolver(context);

                        Uri uri = Uri.parse(fragment.getArgs().uri);
                        // If the URI resolves to no path, the literal fallback below is used as
                        // the name, which gives an output file named not found.mp4.
                        String resolvedPath = pathResolver.getPath(uri);
                        if (resolvedPath == null) {
                            resolvedPath = "not found";
                        }

                        String path = resolvedPath;
                        File file = new File(path);
                        String name = file.getName();
                        // Strips only the last extension and keeps the whole name if there is no
                        // dot. For example, holiday.clip.mov gives holiday.clip, and then
                        // /holiday.clip.mp4.
                        String baseName = StringsKt.substringBeforeLast(name, ".", name);
                        // A base name longer than 30 characters is cut to its first 30, so a
                        // 45-character name keeps characters 0 to 29.
                        if (baseName.length() > 30) {
                            String shortened = baseName.substring(0, 30);
                            baseName = shortened;
                        }

                        String outputName = outputNameBuilder.append(baseName).append(".mp4").toString();
                        (fragment.file = new File(externalFilesDir, outputName)).createNewFile();
                        Context trimContext = fragment.requireContext();
                        PathResolver inputResolver = new PathResolver(trimContext);
                        // The start is the left thumb's progress, the same value subtracted into
                        // duration above, so the command's start and length describe the range
                        // that was checked.
                        float startTime = binding.trimSeekBar.getLeftSeekBar().getProgress();
                        uri = Uri.parse(fragment.getArgs().uri);
                        String inputPath = inputResolver.getPath(uri);
                        File outputFile = fragment.file;
                        if (outputFile == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("file");
                            throw null;
                        }

                        String outputPath = outputFile.getAbsolutePath();
                        // Arguments in order: -y, then the formatted start after -ss, the input
                        // after -i, the formatted duration after -t, then -async 1, and the output
                        // path last.
                        String[] command = new String[]{
                              "-y"
                              , "-ss"
                              , VideoUtils.formatTime(startTime, true)
                              , "-i"
                              , inputPath
                              , "-t"
                              , VideoUtils.formatTime(duration, true)
                              , "-async"
                              , "1"
                              , outputPath
                        };
                        StartProcessingTask processingTask = new StartProcessingTask(fragment, command);
                        // Launched in the same view model scope as the job above, but this Job is
                        // not kept.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProcessingCoroutine(processingTask, null));
                    }
                }
            }
        } catch (Throwable throwable) {
            // Anything thrown in either branch is rethrown as is, not wrapped, so callers see the
            // original exception type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions, such as the one from createNewFile, without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable itself is thrown. The
        // declared RuntimeException return is never reached; it only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
