/*
 * Robolectric tests of HomeFragment inside MainActivity with the real Room database. They cover
 * the list rows, swipe to delete with undo and the delayed delete, the empty state, and the quiz
 * and permissions in front of pick and record. They also cover terms acceptance, the camera result
 * handed to trim, and the review request at two results. store() writes a small file and a
 * computation whose speeds are 100 ms apart. start() sets the flags in MyPrefs, reports a Wi-Fi
 * network, launches the launcher activity and idles one simulated second. Tests call store()
 * before start(), so the list's first load sees the rows.
 */
package com.brarelin.cspeed.ui.home

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.brarelin.cspeed.R
import com.brarelin.cspeed.launcherController
import com.brarelin.cspeed.model.Computation
import com.brarelin.cspeed.model.SpeedAndTimestamp
import com.brarelin.cspeed.persistence.AppDatabase
import com.brarelin.cspeed.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit

/** Home through MainActivity and the real database. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
    /**
     * Same file name as the app's database, so rows stored here are the ones Home lists.
     */
    private val db by lazy { Room.databaseBuilder(app, AppDatabase::class.java, "computations.db").build() }

    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun store(speeds: List<Double>, unit: String = "km/h"): Computation {
        // nanoTime in the name keeps the files of several store() calls apart; the file only has
        // to exist, for the deletion check in the swipe test.
        val file = File(app.filesDir, "result${System.nanoTime()}.mp4").apply { writeText("video") }
        val computation = Computation(file.path, unit)
        computation.id = io { db.computationDao.insert(computation) }
        // Speeds get timestamps 0, 100, 200 ms by their index.
        io { db.speedAndTimestampDao.insertAll(speeds.mapIndexed { i, s -> SpeedAndTimestamp(s, i * 100.0, computation.id) }) }
        return computation
    }

    /**
     * seconds × 10 steps, each advancing the looper 100 ms and sleeping 20 ms of real time, so
     * database work on other threads can post its results.
     */
    private fun idle(seconds: Long = 1) = repeat(seconds.toInt() * 10) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    private fun start(accepted: Boolean = true, quizSolved: Boolean = true): MainActivity {
        // Every call rewrites all three flags, so each launch sees the given terms and quiz state
        // regardless of earlier launches.
        prefs.edit().putBoolean("TCAndPPAreAccepted", accepted).putBoolean("isQuizSolved", quizSolved)
            .putBoolean("firstTimeOpening", true).apply()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network is reported with Wi-Fi transport.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val activity = launcherController().setup().get() as MainActivity
        idle()
        return activity
    }

    private val MainActivity.list get() = findViewById<RecyclerView>(R.id.computations_list)
    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
     * then fails the test.
     */
    private fun MainActivity.rowText(row: Int, id: Int) =
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun listShowsStoredResultsWithTheSwipeHint() {
        store(listOf(10.0, 30.0, 20.0), "m/s")
        val activity = start()
        assertEquals(1, activity.list.adapter!!.itemCount)
        // The single row shows max 30, min 10, average (10 + 30 + 20) / 3 = 20 and the stored unit
        // m/s.
        assertEquals(listOf("30.0", "10.0", "20.0", "m/s"),
            listOf(R.id.max_text, R.id.min_text, R.id.avg_text, R.id.avg_unit).map { activity.rowText(0, it) })
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.no_computations_text).visibility)
        // With results in the list, Home shows the swipe-to-delete hint as a toast.
        assertEquals(app.getString(R.string.swipe_to_delete), ShadowToast.getTextOfLatestToast())
    }

    private fun swipeFirstRow(activity: MainActivity) {
        // The ItemTouchHelper is expected as the list's first item decoration.
        val helper = activity.list.getItemDecorationAt(0) as ItemTouchHelper
        // Its callback sits in the private field mCallback; reflection reaches it, so onSwiped can
        // be called directly without simulating a drag.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        // Swiping the row at adapter position 0 to the left.
        callback.onSwiped(activity.list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        idle()
    }

    @Test
    fun swipeThenUndoKeepsTheResultAndSwipeThenWaitDeletesIt() {
        val kept = store(listOf(1.0))
        val deleted = store(listOf(2.0))
        val activity = start()
        swipeFirstRow(activity)
        // The swiped row leaves the adapter at once, before any database delete.
        assertEquals(1, activity.list.adapter!!.itemCount)
        // a tap at the centre of Undo, as a finger gives it, through whatever lies on top there
        val undo = activity.findViewById<View>(R.id.snackbar_action)
        // Window coordinates of Undo plus half its size give its centre, and dispatching through
        // the decor view lets normal hit testing pick the target.
        val at = IntArray(2).also { undo.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) activity.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(now, now, action, at[0] + undo.width / 2f, at[1] + undo.height / 2f, 0))
        idle(4)
        // Undo puts the row back, and both computations are still stored.
        assertEquals(2, activity.list.adapter!!.itemCount)
        assertEquals(2, io { db.computationDao.getAll() }.size)

        swipeFirstRow(activity)
        // Without Undo, 4 simulated seconds pass, and by then the delete is expected to have
        // reached the database.
        idle(4)
        assertEquals(1, activity.list.adapter!!.itemCount)
        // The first row is expected to be the computation stored second, so it is the one removed,
        // along with its speeds and its video file.
        assertNull(io { db.computationDao.getById(deleted.id) })
        assertEquals(listOf(kept.id), io { db.speedAndTimestampDao.getAll() }.map { it.computationId })
        assertFalse(File(deleted.videoStringUri).exists())
        assertTrue(File(kept.videoStringUri).exists())
    }

    @Test
    fun emptyStateAndLoadingDotsFollowTheList() {
        val views = listOf(R.id.no_computations_text, R.id.no_computations_image, R.id.loading_anim)
        // The booleans follow the order of views: empty text, empty image, loading dots.
        fun MainActivity.shown() = views.map { findViewById<View>(it).visibility == View.VISIBLE }
        var activity = start()
        // With an empty database, the empty text and image show and the loading dots do not.
        assertEquals(listOf(true, true, false), activity.shown())
        store(listOf(1.0))
        store(listOf(2.0))
        // Three fresh launches over two stored results each end with no empty state and no loading
        // dots.
        repeat(3) {
            activity = start()
            assertEquals(listOf(false, false, false), activity.shown())
        }
        swipeFirstRow(activity)
        swipeFirstRow(activity)
        idle(4)
        // Swiping both rows away brings the empty text and image back after the wait.
        assertEquals(listOf(true, true, false), activity.shown())
    }

    private fun MainActivity.quiz() =
        supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("quiz_dialog") as DialogFragment?

    /** Answers the last permission request: only [granted] is allowed. */
    private fun MainActivity.allowOnly(granted: String) {
        // The shadow grants only the chosen permission, and the activity gets 0 (granted) for it
        // and -1 (denied) for every other permission asked.
        val asked = shadowOf(this).lastRequestedPermission
        shadowOf(app).grantPermissions(granted)
        onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it == granted) 0 else -1 }.toIntArray())
        idle()
    }

    @Test
    fun quizIsSolvedOnceThenSkippedAndReadAccessOpensThePick() {
        val activity = start(quizSolved = false)
        // The pick button with the quiz unsolved opens the quiz dialog.
        activity.findViewById<View>(R.id.fab_pick).performClick()
        idle()
        val dialog = activity.quiz()!!.requireDialog()
        dialog.findViewById<View>(R.id.quiz_page_one_button).performClick()
        idle()
        // question one: the second choice is right, question two: the first
        for (choice in listOf(R.id.second_choice_gif, R.id.first_choice_gif)) {
            val pager = dialog.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.quiz_questions_view_pager)
            // ViewPager2's child 0 is its RecyclerView, and the holder at the current page holds
            // that question's choices.
            val row = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            row.findViewById<View>(choice).performClick()
            dialog.findViewById<View>(R.id.quiz_page_two_button).performClick()
            idle()
        }
        // Granting only HomeFragment.permissions[0] is enough to mark the quiz solved and go on to
        // the pick screen.
        activity.allowOnly(HomeFragment.permissions[0])
        assertTrue(prefs.getBoolean("isQuizSolved", false))
        assertEquals(R.id.pickFragment, activity.navController.currentDestination!!.id)
        activity.onBackPressed()
        idle()
        // With every permission granted and the quiz solved, the next pick opens no quiz and asks
        // nothing.
        shadowOf(app).grantPermissions(*HomeFragment.permissions)
        activity.findViewById<View>(R.id.fab_pick).performClick()
        idle()
        assertNull(activity.quiz())
        assertEquals(R.id.pickFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun aWrongQuizChoiceIsMarkedAndClosesTheQuizUnsolved() {
        val activity = start(quizSolved = false)
        activity.findViewById<View>(R.id.fab_record).performClick()
        idle()
        val dialog = activity.quiz()!!.requireDialog()
        dialog.findViewById<View>(R.id.quiz_page_one_button).performClick()
        idle()
        dialog.findViewById<View>(R.id.first_choice_gif).performClick()
        // A chosen answer is marked by a raised elevation.
        assertTrue(dialog.findViewById<View>(R.id.first_choice_gif).elevation > 0)
        dialog.findViewById<View>(R.id.quiz_page_two_button).performClick()
        idle()
        // A wrong answer closes the dialog and leaves isQuizSolved false.
        assertFalse(dialog.isShowing)
        assertFalse(prefs.getBoolean("isQuizSolved", false))
    }

    @Test
    fun termsAreAcceptedOnce() {
        prefs.edit().putBoolean("TCAndPPAreAccepted", false).apply()
        // A first activity without accepted terms, used to show that tips can still be reached.
        val left = launcherController().setup().get() as MainActivity
        left.findViewById<View>(R.id.tips_toggle).performClick() // Home is left before the intro opens
        idle(2)
        assertEquals(R.id.tipsFragment, left.navController.currentDestination!!.id)
        val activity = start(accepted = false)
        idle(2)
        // A launch with terms not accepted lands on the intro.
        assertEquals(R.id.introFragment, activity.navController.currentDestination!!.id)
        // Back from the intro opens the terms dialog.
        activity.onBackPressed()
        idle()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.terms_accept_button).performClick()
        // Accepting with the box unchecked keeps the dialog open.
        assertTrue(dialog.isShowing)
        dialog.findViewById<CheckBox>(R.id.terms_check_box).isChecked = true
        dialog.findViewById<View>(R.id.terms_accept_button).performClick()
        // With the box checked, accepting closes the dialog and stores TCAndPPAreAccepted.
        assertFalse(dialog.isShowing)
        assertTrue(prefs.getBoolean("TCAndPPAreAccepted", false))
        val again = launcherController().setup().get() as MainActivity
        idle(2)
        // The next launch goes straight to home.
        assertEquals(R.id.fragmentHome, again.navController.currentDestination!!.id)
    }

    @Test
    fun recordedVideoGoesOnToTrimWithItsUri() {
        // The camera permission is granted beforehand and a camera activity is registered for
        // ACTION_VIDEO_CAPTURE, so the capture intent resolves.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_VIDEO_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val activity = start()
        activity.findViewById<View>(R.id.fab_record).performClick()
        idle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.action)
        // The content Uri returned by the camera is what trimFragment must receive as its "uri"
        // argument.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://camera/video/7")))
        idle()
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.trimFragment, entry.destination.id)
        assertEquals("content://camera/video/7", entry.arguments!!.getString("uri"))
    }

    @Test
    fun reviewIsAskedAtTwoResultsOnly() {
        // There is no Play Store here, so an asked review flow ends in a logged ReviewException.
        val errors = mutableListOf<String>()
        // The tree keeps only ERROR-level messages, which is where the review failure ends up.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == Log.ERROR) errors += message
            }
        })
        store(listOf(1.0))
        start()
        idle(2)
        // One stored result must not start the review flow.
        assertTrue(errors.none { "ReviewException" in it })
        store(listOf(2.0))
        start()
        idle(2)
        // Removes the tree, so it collects nothing from later tests in the same JVM.
        Timber.uprootAll()
        // The launch with two stored results does start the review flow, seen as the logged
        // ReviewException.
        assertTrue(errors.any { "ReviewException" in it })
    }
}
