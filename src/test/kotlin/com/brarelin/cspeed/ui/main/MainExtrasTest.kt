/*
 * Robolectric tests of MainActivity's side features: the navigation bar toggles and their pages,
 * the premium prompt and dialog, the feedback form sent to a local test server, and the banner ad.
 * start marks the terms accepted, launches through setup and idles two seconds; click idles one
 * more second after each tap. Links are checked through the intent the app started, not by leaving
 * the activity. playAnimations drives MotionLayout transitions that need both looper time and
 * wall-clock time.
 */
package com.brarelin.cspeed.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import com.brarelin.cspeed.R
import com.brarelin.cspeed.launcherController
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.TestSpeedServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainExtrasTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

    private fun start(): MainActivity {
        prefs.edit().putBoolean("TCAndPPAreAccepted", true).putBoolean("firstTimeOpening", true).apply()
        val activity = launcherController().setup().get() as MainActivity
        // Two seconds of looper time lets the start-up slide-in and any delayed posts run before a
        // test touches the views.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        return activity
    }

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** MotionLayout moves as it is drawn, by the real clock; the drawables move by the looper's. */
    private fun MainActivity.playAnimations() {
        // The canvas matches the decor view's size, so each draw reaches every visible view; 150
        // steps of 20 ms give about three seconds on both clocks.
        val canvas = Canvas(Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888))
        repeat(150) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            window.decorView.draw(canvas)
            Thread.sleep(20)
        }
    }

    private fun viewIntentOf(click: () -> Unit): String {
        click()
        // Under Robolectric, started activities are only recorded; the intent read here is the one
        // the click produced, and it must be a VIEW intent whose data is the URL.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString!!
    }

    /**
     * Counts tap-target overlays added directly under the decor view, so a second prompt would
     * raise the count above one.
     */
    private fun tapTargets(activity: MainActivity) =
        (activity.window.decorView as ViewGroup).let { d -> (0 until d.childCount).count { d.getChildAt(it) is TapTargetView } }

    @Test
    fun navBarTogglesReachTheirPagesAndAboutLinksOpen() {
        val activity = start()
        // The menu toggle moves the view pager from page 0 to page 1; the last click of the test
        // sends it back to 0.
        activity.click(R.id.menu_toggle)
        assertEquals(1, activity.viewPager.currentItem)
        // About is visited twice, once from tips and once from home, so returning to a destination
        // after leaving it is covered.
        for ((toggle, destination) in listOf(R.id.tips_toggle to R.id.tipsFragment,
                R.id.about_toggle to R.id.aboutFragment, R.id.home_toggle to R.id.fragmentHome, R.id.about_toggle to R.id.aboutFragment)) {
            activity.click(toggle)
            assertEquals(destination, activity.navController.currentDestination!!.id)
        }
        assertEquals(activity.getString(R.string.twitter_url), viewIntentOf { activity.click(R.id.rounded_twitter) })
        assertEquals(activity.getString(R.string.facebook_url), viewIntentOf { activity.click(R.id.rounded_facebook) })
        activity.click(R.id.menu_toggle)
        assertEquals(0, activity.viewPager.currentItem)
    }

    @Test
    fun premiumPromptComesOnceAndTheDialogOpensThePremiumUrl() {
        val activity = start()
        activity.click(R.id.menu_toggle)
        // The extra two seconds give the premium prompt time to appear, and by then its discovery
        // flag is stored in the preferences.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(1, tapTargets(activity))
        assertTrue(prefs.getBoolean("isPremiumVersionDiscoveryMade", false))
        // With the discovery flag already set, closing and reopening the menu leaves the count at
        // one.
        activity.click(R.id.menu_toggle)
        activity.click(R.id.menu_toggle)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(1, tapTargets(activity))

        activity.click(R.id.premium_toggle)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val url = viewIntentOf { dialog.findViewById<Button>(R.id.download_premium_button).performClick() }
        assertEquals(activity.getString(R.string.premium_version_url), url)
        // The dialog is checked as closed only after the looper has run its pending work.
        ShadowLooper.idleMainLooper()
        assertTrue(!dialog.isShowing)
        assertEquals(R.drawable.ic_premium, shadowOf(activity.premiumToggle.drawable).createdFromResId)
    }

    @Test
    fun feedbackNeedsTextReachesTheServerThanksOnceAndReopensEmpty() {
        val server = TestSpeedServer.start()
        // The title is cleared so that a value left from earlier cannot satisfy the assertion
        // below.
        server.lastTitle = null
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network a Wi-Fi transport, so the feedback path sees a connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val activity = start()
        activity.click(R.id.bug_report)
        // The bug report panel opens through a MotionLayout transition, which only advances when
        // it is drawn.
        activity.playAnimations()
        activity.click(R.id.send)
        assertEquals(activity.getString(R.string.fill_boxes_first), ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.bug_sugg_title).setText("Too slow")
        activity.findViewById<EditText>(R.id.bug_sugg_summary).setText("The chart is empty")
        val toastsBefore = ShadowToast.shownToastCount()
        activity.click(R.id.send)
        val thanks = activity.getString(R.string.thank_you_for_your_help)
        // The send completes off the main looper, so this polls up to 100 times, 50 ms apart (five
        // seconds), idling the looper each time until the thanks toast shows.
        for (i in 0 until 100) {
            if (ShadowToast.getTextOfLatestToast() == thanks) break
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals("Too slow", server.lastTitle)
        assertEquals("The chart is empty", server.lastSummary)
        assertEquals(thanks, ShadowToast.getTextOfLatestToast())
        // Exactly one toast since the send shows that the thanks appears only once.
        assertEquals(toastsBefore + 1, ShadowToast.shownToastCount())

        activity.playAnimations()
        // After sending, the ladybug layout has returned to its start state; opening it again
        // reaches the end state with both fields empty.
        assertEquals(R.id.start, activity.ladybugLayout.currentState)
        activity.click(R.id.bug_report)
        activity.playAnimations()
        assertEquals(R.id.end, activity.ladybugLayout.currentState)
        assertEquals("", activity.findViewById<EditText>(R.id.bug_sugg_title).text.toString())
        assertEquals("", activity.findViewById<EditText>(R.id.bug_sugg_summary).text.toString())
    }

    @Test
    fun bannerContainerIsShownOnceTheAdLoads() {
        val activity = start()
        val container = activity.findViewById<FrameLayout>(R.id.bannerAdView)
        // The container is expected to be visible with the AdView as its first child once start
        // has finished.
        assertEquals(View.VISIBLE, container.visibility)
        assertTrue(container.getChildAt(0) is AdView)
    }
}
