/*
 * Base activity that lazily builds one Hilt activity component and registers a context listener
 * that runs injection into it.
 */
package app.main.listeners;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;

    /**
     * MainActivityContextListener reads and sets this flag so that injection runs at most once.
     */
    public boolean injected = false;

    public BaseActivity() {
        // Registered in the constructor so that it is in place before the context becomes
        // available.
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    
        // The Hilt factory reads the intent extras itself and hands the superclass factory on.
        return DefaultViewModelFactories.getActivityFactory(
            this,
            defaultFactory
        );
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets the unlocked check see a fully built
        // manager, and the second check inside the lock stops two threads from each building one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

}
