package app.di;

import android.app.Application;

import com.brarelin.cspeed.CSpeedApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class HiltBaseApplication extends Application implements jc.b_2 {

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {

        ((AppInjector) componentManager.generatedComponent()).inject((CSpeedApplication) this);
        super.onCreate();
    }
}
