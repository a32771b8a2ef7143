package app.home.callbacks;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.home.HomeFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import com.brarelin.cspeed.databinding.FragmentHomeBinding;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Ref;

import app.download.ViewHelpersKt;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import es.dmoral.toasty.Toasty;

import timber.log.Timber;

/**
 * The four untyped slots mean different things depending on which constructor filled them. Each
 * interface method casts them to its own types, so calling a method meant for the other
 * constructor throws ClassCastException.
 */
public final class HomeDataTask extends java.lang.Object implements Observer, i4.n_2.b_2, b8.a_2 {

    public final java.lang.Object owner;

    public final java.lang.Object listIsObserved;

    public final java.lang.Object binding;

    public final java.lang.Object smoothScroller;

    @Override
    public java.lang.Object apply(java.lang.Object o) {

    i4.n_2 eventStore = (i4.n_2)this.owner;

    java.lang.String query = (java.lang.String)this.listIsObserved;

    Map finalMap = (Map)this.binding;

    f4.a_2.a_3 compDataList = (f4.a_2.a_3)this.smoothScroller;

    SQLiteDatabase db = (SQLiteDatabase)o;

        y3.b_2 sql = i4.n_2.x;

    // A null store fails here, before the query runs.
    Objects.requireNonNull(eventStore);

    return (f4.a_2)i4.n_2.G(db.rawQuery(query, new String[0]), new g4.a_2(eventStore, finalMap, compDataList));
    }

    @Override
    public void onChanged(java.lang.Object o) {

        HomeFragment homeFragment = (HomeFragment)this.owner;
        Ref.BooleanRef listIsObserved = (Ref.BooleanRef)this.listIsObserved;
        FragmentHomeBinding binding = (FragmentHomeBinding)this.binding;
        RecyclerView.SmoothScroller smoothScroller = (RecyclerView.SmoothScroller)this.smoothScroller;
        List list = (List)o;

        String[] permissionNames = HomeFragment.permissions;
        Timber.Forest logger = Timber.Forest;
        logger.d("Comp list observer is called");
        logger.d("List size: " + list.size());
        ComputationAdapter adapter = this.adapterOf(homeFragment);
        // With no adapter the list is not displayed, but first-delivery handling below still runs.
        if (adapter != null) {
            ComputationListUpdater listener = new ComputationListUpdater(list, binding, homeFragment, smoothScroller, listIsObserved);
            adapter.submitList(list, listener);
        }
        // Run only once, for the first list delivered
        if (!listIsObserved.element) {
            ImageView image = (ImageView)binding.loadingAnim;
            ViewHelpersKt.setGone(image);
            Animatable animation = homeFragment.loadingAnimation;
            if (animation != null) {
                animation.stop();
            }
            Animatable2Compat firstDefaultLogo = homeFragment.loadingAnimation;
            if (firstDefaultLogo != null) {
                firstDefaultLogo.clearAnimationCallbacks();
            }

            SharedPreferences sharedPreferences = homeFragment.sharedPrefs;

            // The swipe-to-delete hint shows only when the first list delivered has exactly one
            // entry and the flag is unset. Storing the flag keeps later first deliveries from
            // showing it again.
            boolean isFirstComp = sharedPreferences.getBoolean("isFirstComputation", false);
            if (list.size() == 1 && !isFirstComp) {
                Toasty.info(homeFragment.requireContext(), homeFragment.getString(R.string.swipe_to_delete), 0, true)
                        .show();
                sharedPreferences = homeFragment.sharedPrefs;

                sharedPreferences.edit().putBoolean("isFirstComputation", true).apply();
            }
            // The same BooleanRef is passed to ComputationListUpdater, so both see that the first
            // list has been handled.
            listIsObserved.element = true;
        }
    }

    private ComputationAdapter adapterOf(HomeFragment homeFragment) {
        return homeFragment.adapter;
    }

    @Override
    public java.lang.Object k(b8.g_2 task) {

        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = (com.google.firebase.remoteconfig.internal.a_2)this.owner;
        b8.g_2 firebaseInstallationId = (b8.g_2)this.listIsObserved;
        b8.g_2 firebaseAuthToken = (b8.g_2)this.binding;
        java.util.Date currentTime = (java.util.Date)this.smoothScroller;

        int[] backoffIntervals = com.google.firebase.remoteconfig.internal.a_2.j;
        Objects.requireNonNull(fetchHandler);
        b8.g_2 result;
        if (!firebaseInstallationId.m()) {
            result = b8.j_2.c(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", firebaseInstallationId.i()));
        } else if (!firebaseAuthToken.m()) {
            result = b8.j_2.c(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", firebaseAuthToken.i()));
        } else {
            java.lang.String installationId = (java.lang.String)firebaseInstallationId.j();
            java.lang.String authToken = ((com.google.firebase.installations.a_2)firebaseAuthToken.j()).a();
            try {
                com.google.firebase.remoteconfig.internal.a_2.a_3 response = fetchHandler.a(installationId, authToken, currentTime);
                // A response whose field a is nonzero is returned as is. Otherwise response.b goes
                // through e_4.c, and i2.j_2 is chained with fetchHandler.c.
                result = response.a != 0 ? b8.j_2.d(response) : fetchHandler.e_4.c(response.b).o(fetchHandler.c, new i2.j_2(response));
            } catch (FirebaseRemoteConfigException e) {
                result = b8.j_2.c(e);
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

    public HomeDataTask(com.google.firebase.remoteconfig.internal.a_2 owner, b8.g_2 listIsObserved, b8.g_2 binding, Date smoothScroller) {
        this.owner = owner;
        this.listIsObserved = listIsObserved;
        this.binding = binding;
        this.smoothScroller = smoothScroller;
    }
}
