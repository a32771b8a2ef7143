package app.main.listeners;

import androidx.annotation.NonNull;
import androidx.lifecycle.n0_2;

import java.util.Objects;

import compat.CompatActivity;
import components.ComponentSource;
import factories.ViewModelFactories;
import support.EntryPointLookup;

public abstract class BaseActivity extends CompatActivity implements ComponentSource {

    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    public boolean injected = false;

    public BaseActivity() {
        // Registered in the constructor so injection runs as soon as a context first becomes
        // available.
        addContextListener(new MainActivityContextListener(this));
    }

    @NonNull
    @Override
    public n0_2.b_2 getDefaultViewModelProviderFactory() {
        n0_2.b_2 defaultFactory = super.getDefaultViewModelProviderFactory();
    
        ViewModelFactories.FactoryProvider entryPoint = EntryPointLookup
            .get(this, ViewModelFactories.ActivityFactoryEntry.class)
            .factoryProvider();
        Objects.requireNonNull(entryPoint);
    
        // Intent extras are passed only when an intent exists; otherwise null. The superclass
        // factory is handed on with them.
        return entryPoint.fromActivity(
            this,
            getIntent() != null ? getIntent().getExtras() : null,
            defaultFactory
        );
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the second null check under componentLock
        // create only one manager across threads.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.l();
    }

}
