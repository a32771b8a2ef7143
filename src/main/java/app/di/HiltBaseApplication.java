/*
 * Supplies the app-wide dependency component and injects the application at startup. The component
 * manager calls the supplier lazily, building one SingletonComponentImpl from network,
 * application-context and database modules. Both generatedComponent() and onCreate() read that
 * same instance.
 */
package app.di;

import android.app.Application;

import com.brarelin.cspeed.CSpeedApplication;

import app.module.DatabaseModule;
import app.module.NetworkModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return new SingletonComponentImpl(new NetworkModule(),
                            new ApplicationContextModule(HiltBaseApplication.this), new DatabaseModule());
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {

        ((AppInjector) componentManager.generatedComponent()).inject((CSpeedApplication) this);
        // Injection runs before super.onCreate(), so injected fields are set before base startup;
        // the casts throw ClassCastException unless the component implements AppInjector.
        super.onCreate();
    }
}
