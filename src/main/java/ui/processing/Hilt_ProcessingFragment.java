/*
 * Connects ProcessingFragment to Hilt. On attach, each onAttach variant builds a context wrapper
 * bound to the fragment's component and then injects the fragment once. generatedComponent creates
 * the FragmentComponentManager lazily under double-checked locking, and inject casts that
 * component to FragmentInjector. getContext, the layout inflater and the default ViewModel factory
 * are all routed through Hilt, so views and view models created by the fragment reach the same
 * injected graph.
 */
package ui.processing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brarelin.cspeed.ui.processing.ProcessingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ProcessingFragment extends Fragment implements GeneratedComponentManager<Object> {

    public ContextWrapper contextWrapper;
    /**
     * Set from Hilt's flag at the moment the wrapper is first built, and read by getContext to
     * decide whether a detached fragment returns null.
     */
    public boolean disableGetContextFix;

    /**
     * Declared volatile so that the unlocked first null check in generatedComponent sees a fully
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Guards inject so that a second attach does not inject again; nothing resets it.
     */
    public boolean injected = false;

    public Hilt_ProcessingFragment() {
        super();
    }

    public Hilt_ProcessingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public Context getContext() {
        // When not attached and Hilt's getContext fix is on, returns null rather than wrapping a
        // null context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the fragment's own default factory into Hilt's fragment factory, so Hilt-aware
        // view models can be built.
        return DefaultViewModelFactories
                .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // The wrapper is built once and reused; disableGetContextFix records whether Hilt's getContext
        // fix is disabled.
        if (contextWrapper == null) {
            // Built only once, so a later attach keeps the first host's wrapper; the checkState in
            // onAttach(Activity) relies on this.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((ProcessingFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rejects attaching to a different activity, because the existing wrapper would still
        // point at the first one.
        Preconditions.checkState(
                contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater's context too, so views inflated for this fragment can reach the Hilt
        // component.
        return LayoutInflater
                .from(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
