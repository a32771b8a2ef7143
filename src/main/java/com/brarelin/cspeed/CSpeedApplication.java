/*
 * Application subclass whose onCreate only runs the HiltBaseApplication onCreate.
 */
package com.brarelin.cspeed;

import app.di.HiltBaseApplication;

public final class CSpeedApplication extends HiltBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
