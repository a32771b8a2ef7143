package app.trim;

import android.os.AsyncTask;

import com.brarelin.cspeed.ui.trim.TrimFragment;

import functions.Function0;
import jvm.KotlinLambda;
import lang.Unit;
import app.ui.fragments.TaskAdapter;
import tasks.ProcessingTask;
import tasks.TaskIdGenerator;

import java.util.Objects;

/**
 * Starts a background processing task for the given uris and records its id on the fragment.
 */
public final class StartProcessingTask extends KotlinLambda implements Function0<Unit> {

    public final TrimFragment fragment;

    public final String[] uris;

    public StartProcessingTask(TrimFragment trimFragment, String[] strArr) {
        super(0);
        this.fragment = trimFragment;
        this.uris = strArr;
    }

    @Override // functions.Function0
    public Unit invoke() {
        TrimFragment trimFragment = this.fragment;
        String[] strArr = this.uris;
        int i = TrimFragment.DEFAULT_VALUE;
        Objects.requireNonNull(trimFragment);
        try {
            TaskAdapter taskAdapter = new TaskAdapter(trimFragment);
            // The shared counter gives each task a fresh id.
            long taskId = TaskIdGenerator.counter.incrementAndGet();
            // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queueing on
            // the serial default.
            new ProcessingTask(taskId, strArr, taskAdapter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            trimFragment.unusedDuration = taskId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
