package app.trim;

import com.brarelin.cspeed.ui.trim.TrimFragment;

import com.arthenica.mobileffmpeg.FFmpeg;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.ui.fragments.TaskAdapter;

import java.util.Objects;

/**
 * Starts a background processing task for the given uris and records its id on the fragment.
 */
public final class StartProcessingTask extends Lambda<Unit> implements Function0<Unit> {

    public final TrimFragment fragment;

    public final String[] uris;

    public StartProcessingTask(TrimFragment trimFragment, String[] strArr) {
        super(0);
        this.fragment = trimFragment;
        this.uris = strArr;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        TrimFragment trimFragment = this.fragment;
        String[] strArr = this.uris;
        Objects.requireNonNull(trimFragment);
        try {
            TaskAdapter taskAdapter = new TaskAdapter(trimFragment);
            // ffmpeg runs in the background; its id lets the dialog's dismissal cancel it.
            long taskId = FFmpeg.executeAsync(strArr, taskAdapter);
            trimFragment.unusedDuration = taskId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
