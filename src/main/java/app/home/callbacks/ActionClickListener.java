package app.home.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.c0_2;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.home.HomeFragment;
import com.brarelin.cspeed.ui.trim.TrimFragment;
import com.brarelin.cspeed.ui.trim.TrimViewModel;
import com.gelitenight.waveview.library.WaveView;
import com.google.android.exoplayer2.a0_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

import databinding.TrimBinding;
import app.main.listeners.DismissListener;
import trim.ProcessingCoroutine;
import app.trim.ProcessingDialogFragment;
import app.trim.StartProcessingTask;
import trim.TrimViewModelCoroutine;
import util.PathResolver;
import util.VideoUtils;

/**
 * Click listener for a home screen action or for starting the trim of the selected range.
 */

public final class ActionClickListener implements View.OnClickListener {
    /**
     * kind 0 runs a home action after the quiz; kind 1 starts trimming the selected range.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionClickListener(HomeFragment fragment, kotlin.jvm.functions.Function0 function0) {
        kind = 0;
        this.target = fragment;
        this.argument = function0;
    }

    public ActionClickListener(TrimBinding trimBinding, TrimFragment trimFragment) {
        kind = 1;
        this.target = trimBinding;
        this.argument = trimFragment;
    }

    @Override
    public final void onClick(View p0) {
        // Lets checked exceptions, such as the one from createNewFile, leave onClick unchanged.
        try {
            switch (kind) {
                case 0 -> {
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) argument;
                    HomeFragment fragment = (HomeFragment) target;
                    String[] strArr = HomeFragment.permissions;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function0, "$checkStorageAndCameraPermissionsAndNavigate");
                    fragment.runAfterQuiz(function0);
                }
                default -> {
                    TrimBinding binding = (TrimBinding) target;
                    TrimFragment fragment = (TrimFragment) argument;
                    final int defaultValue = TrimFragment.DEFAULT_VALUE;
                    mb.b_2.f(binding, "$binding");
                    mb.b_2.f(fragment, "this$0");
                    // The bounds match the one-second and one-minute messages, so values are
                    // milliseconds. Left 2000 and right 2500 gives 500, which is rejected; exactly
                    // 1000 and 60000 pass.
                    float duration = binding.rangeSlider.getRightSeekBar().e() - binding.rangeSlider.getLeftSeekBar().e();
                    if (duration < 1000.0F) {
                        lc.a_2.e(fragment.requireContext(), fragment.getString(R.string.chosen_duration_should_one_sec), 0, true).show();
                    } else if (duration > ((float) 60000)) {
                        lc.a_2.e(fragment.requireContext(), fragment.getString(R.string.chosen_duration_should_one_min), 0, true).show();
                    } else {
                        com.google.android.exoplayer2.j_2 player = fragment.player;
                        if (player != null) {
                            ((a0_2) player).w(false);
                        }
                        View playButton = binding.playButton;
                        mb.b_2.e(playButton, "binding.playButton");
                        // The play button is shown again before any processing starts.
                        playButton.setVisibility(View.VISIBLE);
                        // Drops every pending callback and message on the main handler.
                        fragment.mainHandler.removeCallbacksAndMessages((Object) null);
                        // Only one "trimDialog" may exist. An old one is removed and the worker
                        // handler's pending work is cleared before a new dialog is shown.
                        Fragment existingDialog = fragment.L().I("trimDialog");
                        if (existingDialog != null) {
                            Handler workerHandler = fragment.workerHandler;
                            if (workerHandler != null) {
                                workerHandler.removeCallbacksAndMessages((Object) null);
                            }
                            fragment.progressDialogFragment = null;
                            c0_2 fragmentManager = fragment.L();
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                            transaction.m(existingDialog);
                            transaction.c();
                        }
                        (fragment.progressDialogFragment = new ProcessingDialogFragment()).f1(fragment.L(), "trimDialog");
                        c0_2 manager = fragment.L();
                        manager.C(true);
                        manager.J();
                        // The dialog may not exist yet. Then no dismiss listener is set and
                        // waveView stays null.
                        androidx.fragment.app.l_2 dialogFragment = fragment.progressDialogFragment;
                        if (dialogFragment != null) {
                            Dialog dialog = dialogFragment.y0;
                            if (dialog != null) {
                                dialog.setOnDismissListener(new DismissListener(fragment));
                            }
                        }

                        androidx.fragment.app.l_2 shownDialogFragment = fragment.progressDialogFragment;
                        WaveView waveView;
                        Dialog shownDialog;
                        if (shownDialogFragment != null && (shownDialog = shownDialogFragment.y0) != null) {
                            waveView = (WaveView) shownDialog.findViewById(R.id.trim_progress_bar);
                        } else {
                            waveView = null;
                        }

                        fragment.waveView = waveView;
                        // The wave view is also held weakly, so later progress updates see null
                        // once it is gone.
                        fragment.waveViewRef = new WeakReference<>(fragment.waveView);
                        TrimViewModel viewModel = fragment.getViewModel();
                        // The job is kept on the view model.
                        viewModel.job = p9.a0_2.c(e.j_2.c(viewModel), null, 0, new TrimViewModelCoroutine(viewModel, null), 3, null);
                        File externalFilesDir = fragment.requireActivity()
                              .getExternalFilesDir((String) null);
                        // The output name starts with '/', e.g. "/clip.mp4" inside the external
                        // files directory.
                        StringBuilder fileName = (new StringBuilder()).append('/');


                        Context context = fragment.requireContext();

                        PathResolver contentResolver = new PathResolver(context);

                        Uri uri = Uri.parse(fragment.getArgs().uri);
                        mb.b_2.e(uri, "parse(args.uri)");
                        String resolvedPath = contentResolver.getPath(uri);
                        // An unresolved path becomes "not found", so the output name still gets
                        // built.
                        if (resolvedPath == null) {
                            resolvedPath = "not found";
                        }

                        String path = resolvedPath;
                        File file = new File(path);
                        String name = file.getName();
                        mb.b_2.e(name, "name");
                        String baseName = hd.o_2.r0(name, ".", name);
                        // Base names are cut to 30 characters: a 42-character name keeps its first
                        // 30, giving "/" plus 30 characters plus ".mp4".
                        if (baseName.length() > 30) {
                            String shortened = baseName.substring(0, 30);
                            mb.b_2.e(shortened, "this as java.lang.String…ing(startIndex, endIndex)");
                            baseName = shortened;
                        }

                        String outputName = fileName.append(baseName).append(".mp4").toString();
                        (fragment.file = new File(externalFilesDir, outputName)).createNewFile();
                        Context trimContext = fragment.requireContext();
                        PathResolver inputResolver = new PathResolver(trimContext);
                        float startTime = binding.rangeSlider.getLeftSeekBar().e();
                        uri = Uri.parse(fragment.getArgs().uri);
                        mb.b_2.e(uri, "parse(args.uri)");
                        String uriStr = inputResolver.getPath(uri);
                        File outputFile = fragment.file;
                        if (outputFile == null) {
                            mb.b_2.m("file");
                            throw null;
                        }

                        String outputPath = outputFile.getAbsolutePath();
                        mb.b_2.e(outputPath, "file.absolutePath");
                        // Start and length come from the same slider values checked above; the
                        // output path is the file just created.
                        String[] cmdStr = new String[]{
                              "-y"
                              , "-ss"
                              , VideoUtils.formatTime(startTime, true)
                              , "-i"
                              , uriStr
                              , "-t"
                              , VideoUtils.formatTime(duration, true)
                              , "-async"
                              , "1"
                              , outputPath
                        };
                        TrimViewModel viewModel1 = fragment.getViewModel();
                        // The command runs through StartProcessingTask, which ProcessingCoroutine
                        // wraps.
                        StartProcessingTask onLaunchListener = new StartProcessingTask(fragment, cmdStr);
                        Objects.requireNonNull(viewModel1);
                        p9.a0_2.c(e.j_2.c(viewModel1), null, 0, new ProcessingCoroutine(onLaunchListener, null), 3, null);
                    }
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws; the throw here only meets Java's rule that this path must
            // end.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions, such as the one from createNewFile, without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
