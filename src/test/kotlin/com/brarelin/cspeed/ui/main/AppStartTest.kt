/*
 * Robolectric tests of how MainActivity starts up and how it is left with back. start seeds the
 * preferences the activity reads and drives the lifecycle in two steps, so views can be checked
 * between create and start. It then lets the main looper run for a second so the entry slide
 * settles, and each test acts on the returned activity.
 */
package com.brarelin.cspeed.ui.main

import android.content.Context
import android.view.View
import com.brarelin.cspeed.CSpeedApplication
import com.brarelin.cspeed.R
import com.brarelin.cspeed.launcherController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * This is the preferences file the app reads; values written here before launch decide what
     * the activity does on create.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

    private fun start(firstTimeOpening: Boolean): MainActivity {
        prefs.edit().putBoolean("TCAndPPAreAccepted", true).putBoolean("firstTimeOpening", firstTimeOpening).apply()
        val controller = launcherController().create()
        val activity = controller.get() as MainActivity
        // Between create and start, a launch with firstTimeOpening false has the app bar and
        // ladybug layout hidden and shifted right, ready to slide in.
        if (!firstTimeOpening) {
            assertEquals(View.INVISIBLE, activity.appBar.visibility)
            assertEquals(View.INVISIBLE, activity.ladybugLayout.visibility)
            assertTrue(activity.appBar.translationX > 0)
        }
        controller.start().resume().visible()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(RuntimeEnvironment.getApplication() is CSpeedApplication)
        assertEquals(R.id.fragmentHome, activity.navController.currentDestination!!.id)
        for (view in listOf(activity.appBar, activity.ladybugLayout)) {
            assertEquals(View.VISIBLE, view.visibility)
            assertEquals(0f, view.translationX)
        }
        return activity
    }

    @Test
    fun firstRunSlidesTheAppBarAndLadybugIn() {
        start(firstTimeOpening = false)
        assertTrue(prefs.getBoolean("firstTimeOpening", false))
    }

    @Test
    fun backTwiceWithinTwoSecondsOnHomeLeaves() {
        val activity = start(firstTimeOpening = true)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.click_back_again), ShadowToast.getTextOfLatestToast())
        // Three seconds is past the two-second window, so the next back counts as a first press
        // again and only the one straight after it finishes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
