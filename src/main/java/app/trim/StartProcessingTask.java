package app.trim;

import com.brarelin.cspeed.ui.trim.TrimFragment;

import com.arthenica.mobileffmpeg.FFmpeg;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.ui.fragments.TabTitlesAndTrimCallback;

import java.util.Objects;

/**
 * Starts the ffmpeg trim command in the background and records its execution id on the fragment.
 */
public final class StartProcessingTask extends Lambda<Unit> implements Function0<Unit> {

    public final TrimFragment fragment;

    public final String[] command;

    public StartProcessingTask(TrimFragment fragment, String[] command) {
        super(0);
        this.fragment = fragment;
        this.command = command;
    }

    @Override
    public Unit invoke() {
        Objects.requireNonNull(fragment);
        try {
            TabTitlesAndTrimCallback callback = new TabTitlesAndTrimCallback(fragment);
            // ffmpeg runs in the background; its id lets the dialog's dismissal cancel it.
            long taskId = FFmpeg.executeAsync(command, callback);
            fragment.trimExecutionId = taskId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
