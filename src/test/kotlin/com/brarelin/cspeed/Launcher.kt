package com.brarelin.cspeed

import android.app.Activity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import server.TestSpeedServer

/** Builds the manifest's launcher activity, as the launcher starts it, with the app pointed at the local server. */
fun launcherController(): ActivityController<Activity> {
    TestSpeedServer.start()
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
}
