/*
 * Contract for injecting dependencies into the application object at startup.
 */
package app.di;

import com.brarelin.cspeed.CSpeedApplication;

public interface AppInjector {
    void inject(CSpeedApplication application);
}
