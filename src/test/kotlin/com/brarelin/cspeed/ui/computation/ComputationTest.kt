/*
 * Robolectric tests of ComputationFragment, reached through MainActivity's navigation. open()
 * generates a real 3 s video with ffmpeg and registers its 3000 ms duration with the shadow
 * metadata retriever. It then stores a computation with three speeds, marks the terms accepted,
 * launches the launcher activity and navigates to the result. The tests drive the player view, the
 * speed and playback-speed spinners, the delete dialog, fullscreen and back. They idle the main
 * looper in 100 ms steps and check the player position, the seek bar, the stored rows and the home
 * list. activity, fragment and view are getters, so each access looks up whatever the nav host
 * shows at that moment.
 */
package com.brarelin.cspeed.ui.computation

import android.app.Activity
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.brarelin.cspeed.R
import com.brarelin.cspeed.launcherController
import com.brarelin.cspeed.model.Computation
import com.brarelin.cspeed.model.SpeedAndTimestamp
import com.brarelin.cspeed.persistence.AppDatabase
import com.brarelin.cspeed.ui.fullscreen.FullscreenActivity
import com.brarelin.cspeed.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.TimeUnit

/** The result screen, opened through the navigation with a stored 3 s video. */
@RunWith(RobolectricTestRunner::class)
class ComputationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, and under the same file name the app's database uses, so rows inserted here are what
     * the screen loads.
     */
    private val db by lazy { Room.databaseBuilder(app, AppDatabase::class.java, "computations.db").build() }
    private lateinit var controller: ActivityController<Activity>
    private val activity get() = controller.get() as MainActivity
    /**
     * The result screen is the nav host's primary navigation fragment; the cast fails if another
     * destination is shown.
     */
    private val fragment get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        .childFragmentManager.primaryNavigationFragment as ComputationFragment
    private fun <V : View> view(id: Int) = fragment.requireView().findViewById<V>(id)

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Each step advances the looper clock 100 ms, then sleeps 20 ms of real time so IO coroutines
     * and the player thread can post back; the default of 10 steps is one simulated second.
     */
    private fun idle(tenths: Int = 10) = repeat(tenths) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    /** Speeds 10, 30, 20 km/h at 0.5, 1.5, 2.5 s; the result opens from list position 3 and plays. */
    private fun open(others: Int = 0) {
        val video = File(app.filesDir, "result.mp4")
        // lavfi testsrc produces 3 s of 64x64 frames at 10 fps in yuv420p; -y overwrites a file
        // left by an earlier test. ffmpeg must be on the PATH.
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
            "testsrc=duration=3:size=64x64:rate=10", "-pix_fmt", "yuv420p", video.path).inheritIO().start()
        // A non-zero exit code fails the test before any state is stored.
        assertEquals(0, ffmpeg.waitFor())
        // The shadow retriever returns only metadata registered for a data source, here a 3000 ms
        // duration keyed by the file path.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        val id = io {
            val id = db.computationDao.insert(Computation(Uri.fromFile(video).toString(), "km/h"))
            // zip pairs timestamps with speeds: (500, 10), (1500, 30), (2500, 20), and
            // SpeedAndTimestamp takes speed first, then timestamp.
            db.speedAndTimestampDao.insertAll(listOf(500.0, 1500.0, 2500.0).zip(listOf(10.0, 30.0, 20.0)) { t, s -> SpeedAndTimestamp(s, t, id) })
            id
        }
        // Each extra computation gets a single speed of 1.0 at 0 ms, so the home list has enough
        // rows for position 3.
        repeat(others) { io { db.speedAndTimestampDao.insertAll(listOf(SpeedAndTimestamp(1.0, 0.0, db.computationDao.insert(Computation(video.path, "km/h"))))) } }
        // With the terms already accepted, the launch goes to home rather than the intro, as
        // HomeTest shows.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("TCAndPPAreAccepted", true).apply()
        controller = launcherController().setup()
        activity.navController.navigate(R.id.fragmentComputation, bundleOf("computationId" to id, "showAnim" to false, "itemPosition" to 3))
        idle(5)
    }

    /** Pauses through the player view, then picks the list's speed [row] (1 = first). */
    private fun pauseAtSpeed(row: Int) {
        view<View>(R.id.player_view_container).performClick()
        // Spinner position 0 is not a speed row (speedRows starts at 1), so row 1 is the first
        // speed.
        view<Spinner>(R.id.speed_variation_spinner).setSelection(row)
        idle(2)
    }

    private fun speedRows() = view<Spinner>(R.id.speed_variation_spinner).let { s ->
        (1 until s.adapter.count).map { s.adapter.getView(it, null, s).findViewById<TextView>(R.id.speed_text).text.toString() }
    }

    @Test
    fun statsChartAndSpeedsShowAndASpeedSeeksThePlayerWhichPlaysToTheEnd() {
        open()
        // Max 30, min 10, and average (10 + 30 + 20) / 3 = 20, all in the stored unit.
        assertEquals(listOf("30.0", "10.0", "20.0", "km/h", "km/h", "00:03"),
            listOf(R.id.max_text, R.id.min_text, R.id.avg_text, R.id.max_unit, R.id.avg_unit, R.id.max_time).map { view<TextView>(it).text.toString() })
        // 500, 1500 and 2500 ms show as 00:00, 00:01 and 00:02, so times are cut to whole seconds.
        assertEquals(listOf(app.getString(R.string.speed_at_time, "10.0", "00:00"), app.getString(R.string.speed_at_time, "30.0", "00:01"),
            app.getString(R.string.speed_at_time, "20.0", "00:02")), speedRows())
        val chart = fragment.lineChart!!.data
        // Three entries, with the top y value 30 and the last x value 2.5, i.e. the 2500 ms
        // timestamp expressed in seconds.
        assertEquals(listOf(3, 30f, 2.5f), listOf(chart.entryCount, chart.yMax, chart.xMax))
        assertEquals(View.VISIBLE, fragment.lineChart!!.visibility)
        // While the chart is visible, the thumbnail is gone.
        assertEquals(View.GONE, view<View>(R.id.thumbnail).visibility)

        pauseAtSpeed(2)
        // Row 2 is 30 km/h at 1500 ms, and the player seeks there. The seek bar progress counts
        // milliseconds, and the label shows 00:01.
        assertEquals(1500L, fragment.player!!.currentPosition)
        assertEquals(1500, view<SeekBar>(R.id.seek_bar).progress)
        assertEquals("00:01", view<TextView>(R.id.progress_time).text.toString())

        // Home has set the flag on listing this one result; on a first result it is still unset.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().remove("isFirstComputation").apply()
        // Plays from 1500 ms at normal speed.
        view<View>(R.id.play_button).performClick()
        // 20 steps are 2 simulated seconds, more than the 1.5 s left to the 3000 ms end.
        idle(20)
        assertEquals(3000, view<SeekBar>(R.id.seek_bar).progress)
        assertEquals("00:03", view<TextView>(R.id.progress_time).text.toString())
        // Reaching the end with isFirstComputation unset shows the tips toast.
        assertEquals(app.getString(R.string.if_the_results_are_bad_check_tips), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSpeedIsDeletedOnlyWhenConfirmed() {
        open()
        val spinner = view<Spinner>(R.id.speed_variation_spinner)
        // getDropDownView builds a drop-down row whose delete button opens the confirmation
        // dialog.
        fun askToDelete(row: Int) = spinner.adapter.getDropDownView(row, null, spinner).findViewById<View>(R.id.delete_button).performClick()
        askToDelete(2)
        // Row 2 is the 30 km/h speed; answering No must leave all three rows in the database and
        // in the spinner.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.no_button).performClick()
        idle(2)
        assertEquals(3, io { db.speedAndTimestampDao.getAll() }.size)
        assertEquals(3, speedRows().size)

        askToDelete(2)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.yes_button).performClick()
        idle(5)
        assertFalse(dialog.isShowing)
        // Yes removes the 30.0 row, keeps 10.0 and 20.0 in order, and the max statistic drops to
        // 20.0.
        assertEquals(listOf(10.0, 20.0), io { db.speedAndTimestampDao.getAll() }.map { it.speed })
        assertEquals(2, speedRows().size)
        assertEquals("20.0", view<TextView>(R.id.max_text).text.toString())
    }

    @Test
    fun fullscreenStartsAndReturnsAtThePositionAndPlaybackSpeed() {
        open()
        pauseAtSpeed(2)
        // Playback-speed position 1 is 0.5×, checked on the player below.
        view<Spinner>(R.id.playback_speed_spinner).setSelection(1)
        idle(2)
        assertEquals(0.5f, fragment.player!!.playbackParameters.speed)
        view<View>(R.id.fullscreen).performClick()
        // The main activity is paused and stopped while FullscreenActivity covers it, as a device
        // would do.
        controller.pause().stop()
        // The intent the fragment started for a result is reused to build FullscreenActivity, then
        // later to route the result back.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val fullscreen = Robolectric.buildActivity(FullscreenActivity::class.java, request).setup().get()
        idle(2)
        // Fullscreen takes over both the 1500 ms position and the 0.5× speed carried in the
        // intent.
        assertEquals(1500L, fullscreen.player.currentPosition)
        assertEquals(0.5f, fullscreen.player.playbackParameters.speed)

        // in fullscreen: 0.2× and a step forward on the seek bar (3000 / 20 = 150 ms)
        fullscreen.speedSpinner.setSelection(2)
        fullscreen.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        idle(2)
        // Exiting sets RESULT_OK, and the result intent carries the new position and speed back.
        fullscreen.findViewById<View>(R.id.exit_fullscreen).performClick()
        val result = shadowOf(fullscreen)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        // restart, receiveResult, then resume follow the order of the lifecycle when an activity
        // returns to the front with a result.
        controller.restart()
        shadowOf(activity).receiveResult(request, result.resultCode, result.resultIntent)
        controller.resume()
        idle(5)
        // The player may have run a few ms before it paused there; 1500 would be the old position.
        assertEquals(1650.0, fragment.player!!.currentPosition.toDouble(), 50.0)
        assertEquals(0.2f, fragment.player!!.playbackParameters.speed)
        // Spinner position 2 is the 0.2× chosen in fullscreen, and the fragment shows it again.
        assertEquals(2, view<Spinner>(R.id.playback_speed_spinner).selectedItemPosition)
        assertEquals(1650.0, view<SeekBar>(R.id.seek_bar).progress.toDouble(), 50.0)
    }

    @Test
    fun backReturnsHomeAtTheListPosition() {
        open(others = 5)
        // The test presses back twice and then expects home on top of the back stack.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        idle(5)
        val home = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.fragmentHome, home.destination.id)
        // Home is reached with firstTime false, so it is not treated as a first launch.
        assertFalse(home.arguments!!.getBoolean("firstTime"))
        // Only one home entry may be on the back stack: going back pops to the existing entry
        // instead of pushing another.
        assertEquals(1, activity.navController.backStack.count { it.destination.id == R.id.fragmentHome })
        val list = activity.findViewById<RecyclerView>(R.id.computations_list)
        // The six rows (five extra computations plus the opened one) let the list scroll so row 3,
        // the itemPosition passed in, is the first visible one.
        assertEquals(3, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }
}
