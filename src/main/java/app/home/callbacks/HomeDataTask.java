/*
 * Holds four untyped fields whose meaning depends on the callback the instance is used as. apply
 * reads them as an event store, a SQL query, a map and a metrics builder. onChanged reads them as
 * a home fragment, a first-delivery flag, a view binding and a scroller. then reads them as a
 * config fetch handler, two tasks and a time. Each method casts the fields itself, so the stored
 * objects must match the method the instance is handed to. The HomeFragment constructor fits
 * onChanged, and the ConfigFetchHandler constructor fits then.
 */
package app.home.callbacks;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.home.HomeFragment;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import com.brarelin.cspeed.databinding.FragmentHomeBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Ref;

import app.download.ViewHelpersKt;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import es.dmoral.toasty.Toasty;

import timber.log.Timber;

public final class HomeDataTask implements Observer, SQLiteEventStore.Function, Continuation {

    public final Object owner;

    /**
     * The name fits only the onChanged use: then reads this as the installation id task, and apply
     * reads it as the SQL query.
     */
    public final Object listIsObserved;

    public final Object binding;

    public final Object smoothScroller;

    @Override
    public Object apply(Object database) {

    SQLiteEventStore eventStore = (SQLiteEventStore)this.owner;

    String query = (String)this.listIsObserved;

    Map droppedBySource = (Map)this.binding;

    ClientMetrics.Builder metricsBuilder = (ClientMetrics.Builder)this.smoothScroller;

    SQLiteDatabase db = (SQLiteDatabase)database;

    Objects.requireNonNull(eventStore);

    // The query runs with no bind arguments, and the cursor lambda's ClientMetrics becomes the
    // result of apply.
    return (ClientMetrics)SQLiteEventStore.tryWithCursor(db.rawQuery(query, new String[0]), cursor -> {
        // Each row (log source, reason, count) is one drop record, grouped under its log source.
        while (cursor.moveToNext()) {
            List dropped = (List)droppedBySource.get(cursor.getString(0));
            // The first row for a source creates its list: rows ("a", 1, 5) and ("a", 2, 3) end as
            // two records in one list under "a".
            if (dropped == null) droppedBySource.put(cursor.getString(0), dropped = new ArrayList());
            // Column 1 is used as an index into Reason.values(), so a value outside the enum's
            // range throws ArrayIndexOutOfBoundsException.
            dropped.add(new LogEventDropped(cursor.getLong(2), LogEventDropped.Reason.values()[cursor.getInt(1)]));
        }
        // Sources are added only after every row is read, and any entries the map already held are
        // added as well.
        for (Object source : droppedBySource.keySet()) metricsBuilder.addLogSourceMetrics((String)source, (List)droppedBySource.get(source));
        return metricsBuilder.build();
    });
    }

    @Override
    public void onChanged(Object value) {

        HomeFragment homeFragment = (HomeFragment)this.owner;
        Ref.BooleanRef listIsObserved = (Ref.BooleanRef)this.listIsObserved;
        FragmentHomeBinding binding = (FragmentHomeBinding)this.binding;
        RecyclerView.SmoothScroller smoothScroller = (RecyclerView.SmoothScroller)this.smoothScroller;
        List list = (List)value;

        Timber.d("Comp list observer is called");
        Timber.d("List size: " + list.size());
        // With no adapter the list is not submitted, but the first-delivery work below still runs.
        ComputationAdapter adapter = this.adapterOf(homeFragment);
        if (adapter != null) {
            // The updater gets the same list, binding, fragment, scroller and flag that this
            // observer holds.
            ComputationListUpdater listener = new ComputationListUpdater(list, binding, homeFragment, smoothScroller, listIsObserved);
            adapter.submitList(list, listener);
        }
        // Run only once, for the first list delivered
        if (!listIsObserved.element) {
            // The loading animation is hidden, stopped and stripped of its callbacks once the
            // first list arrives, whatever its size.
            ImageView image = binding.loadingAnim;
            ViewHelpersKt.setGone(image);
            Animatable animation = homeFragment.loadingAnimation;
            if (animation != null) {
                animation.stop();
            }
            // Both reads use the same field, and each is null-checked on its own, so a missing
            // animation skips both steps.
            Animatable2Compat loadingAnimation = homeFragment.loadingAnimation;
            if (loadingAnimation != null) {
                loadingAnimation.clearAnimationCallbacks();
            }

            SharedPreferences sharedPreferences = homeFragment.sharedPrefs;

            // An absent key reads as false, so the hint can show on a fresh install.
            boolean isFirstComp = sharedPreferences.getBoolean("isFirstComputation", false);
            // The swipe hint shows only when the first delivered list holds exactly one item. A
            // first list of 2 items shows nothing and leaves the flag unset.
            if (list.size() == 1 && !isFirstComp) {
                // Duration 0 is Toast.LENGTH_SHORT, and true shows the info icon.
                Toasty.info(homeFragment.requireContext(), homeFragment.getString(R.string.swipe_to_delete), 0, true)
                        .show();
                sharedPreferences = homeFragment.sharedPrefs;

                sharedPreferences.edit().putBoolean("isFirstComputation", true).apply();
            }
            // Set last, so later deliveries to this observer only submit their lists.
            listIsObserved.element = true;
        }
    }

    private ComputationAdapter adapterOf(HomeFragment homeFragment) {
        return homeFragment.adapter;
    }

    @Override
    public Object then(Task task) {

        ConfigFetchHandler fetchHandler = (ConfigFetchHandler)this.owner;
        Task installationIdTask = (Task)this.listIsObserved;
        Task authTokenTask = (Task)this.binding;
        Date currentTime = (Date)this.smoothScroller;

        Objects.requireNonNull(fetchHandler);
        Task result;
        // The installation id is checked before the auth token, so when both tasks failed only the
        // id failure is reported.
        if (!installationIdTask.isSuccessful()) {
            result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException()));
        } else if (!authTokenTask.isSuccessful()) {
            result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", authTokenTask.getException()));
        } else {
            String installationId = (String)installationIdTask.getResult();
            String authToken = ((InstallationTokenResult)authTokenTask.getResult()).getToken();
            try {
                // A FirebaseRemoteConfigException from the backend call becomes a failed task
                // instead of propagating.
                ConfigFetchHandler.FetchResponse response = fetchHandler.fetchFromBackend(installationId, authToken, currentTime);
                // A response without fetched updates is returned as is. Otherwise its configs are
                // put in the fetched-configs cache, and the response follows on the handler's executor.
                result = response.getStatus() != ConfigFetchHandler.FetchResponse.Status.BACKEND_UPDATES_FETCHED ? Tasks.forResult(response) : fetchHandler.fetchedConfigsCache.put(response.getFetchedConfigs()).onSuccessTask(fetchHandler.executor, putContainer -> Tasks.forResult(response));
            } catch (FirebaseRemoteConfigException e) {
                result = Tasks.forException(e);
            }
        }
        return result;
    }

    public HomeDataTask(HomeFragment owner, Ref.BooleanRef listIsObserved, FragmentHomeBinding binding, RecyclerView.SmoothScroller smoothScroller) {
        this.owner = owner;
        this.listIsObserved = listIsObserved;
        this.binding = binding;
        this.smoothScroller = smoothScroller;
    }

    /**
     * Keeps the same four fields as the fragment constructor, in the order then casts them back.
     */
    public HomeDataTask(ConfigFetchHandler owner, Task installationIdTask, Task authTokenTask, Date currentTime) {
        this.owner = owner;
        this.listIsObserved = installationIdTask;
        this.binding = authTokenTask;
        this.smoothScroller = currentTime;
    }
}
