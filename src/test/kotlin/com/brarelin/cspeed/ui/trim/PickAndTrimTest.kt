/*
 * Robolectric tests of picking a device video and trimming it into the Processing screen, with
 * native graphics so thumbnails decode. Before each test, ffmpeg makes a real 5 s clip and a
 * thumbnail, the videos list is filled and durations are registered for the metadata retriever.
 * MediaStoreProvider is then installed under the media store authority. The companion object holds
 * the list and the thumbnail because Robolectric creates the provider itself. The tests move
 * through the nav controller, wait on both the looper and the wall clock for the background trim,
 * and check the result with ffprobe.
 */
package com.brarelin.cspeed.ui.trim

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.brarelin.cspeed.R
import com.brarelin.cspeed.launcherController
import com.brarelin.cspeed.ui.main.MainActivity
import com.jaygoo.widget.RangeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickAndTrimTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    /** The device's media store, as the pick list and PathResolver query it; every thumbnail is one PNG. */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * A query on the collection, whose last path segment is media, returns every video; a
         * query on one item's uri, such as .../media/1, returns only the video with that id. Each
         * requested column gets the id for _ID, the path for DATA and the file name for anything
         * else.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply {
                videos.filter { uri.lastPathSegment == "media" || uri.lastPathSegment == "${it.first}" }.forEach { (id, file) ->
                    addRow(projection!!.map { if (it == MediaStore.MediaColumns._ID) id else if (it == MediaStore.MediaColumns.DATA) file.path else file.name })
                }
            }
        /**
         * Opening id 3's thumbnail throws FileNotFoundException; every other id, including one
         * with no file, gets the same PNG.
         */
        override fun openTypedAssetFile(uri: Uri, mimeTypeFilter: String, opts: Bundle?) =
            if (uri.lastPathSegment == "3") throw FileNotFoundException() else AssetFileDescriptor(ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        val videos = mutableListOf<Pair<Long, File>>()
        lateinit var thumbnail: File
    }

    private fun ffmpeg(vararg args: String) =
        assertEquals(0, ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", *args).inheritIO().start().waitFor())

    /**
     * For id 1 this is the external video collection uri with /1 appended, and the provider
     * matches that last segment.
     */
    private fun uri(id: Long) = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "$id")

    /**
     * Two videos listed: id 1 is a real 5 s video, big enough that its trim takes a while; id 2 (no file) is said to
     * last 90 s. Id 3, the newest, has a thumbnail that cannot be read.
     */
    @Before
    fun mediaStore() {
        val video = folder.newFile("clip.mp4")
        // testsrc at 640×360 and 60 fps for 5 s gives 300 frames, so the trim runs long enough for
        // its progress to be sampled.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=5:size=640x360:rate=60", "-pix_fmt", "yuv420p", video.path)
        thumbnail = File(folder.root, "thumb.png").also { ffmpeg("-i", video.path, "-frames:v", "1", it.path) }
        // The provider ignores the sort order it is asked for and returns rows in this list's
        // order: 3, 1, 2.
        videos.clear()
        videos += 3L to File(folder.root, "broken.mp4")
        videos += 1L to video
        videos += 2L to File(folder.root, "long.mp4")
        // Only ids 1 and 2 get a duration, 5000 ms and 90000 ms; id 2 has no file, so only its
        // length is known.
        for ((id, ms) in listOf(1L to "5000", 2L to "90000"))
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri(id)), MediaMetadataRetriever.METADATA_KEY_DURATION, ms)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("TCAndPPAreAccepted", true).putBoolean("firstTimeOpening", true).apply()
        activity = launcherController().setup().get() as MainActivity
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private val nav: NavController get() = activity.navController
    private fun screen(): View = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * Each round pumps 100 ms of looper time and 20 ms of real time, until done holds or 30 s of
     * wall time pass. It then asserts done, so a timeout fails the test here.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals(true, done())
    }

    private fun trim(from: Float, to: Float) {
        // Progress values are in milliseconds, so 1000 to 3000 is a two-second part.
        screen().findViewById<RangeSeekBar>(R.id.trim_seek_bar).setProgress(from, to)
        screen().findViewById<View>(R.id.trim_button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pickListsTheDeviceVideosAndTheChosenOneIsTrimmedIntoProcessing() {
        nav.navigate(R.id.action_fragmentHome_to_pickFragment)
        ShadowLooper.idleMainLooper()
        val list = screen().findViewById<RecyclerView>(R.id.videos_list)
        // Three rows exist but two are listed, and the first one must be laid out before it can be
        // tapped.
        waitFor { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        screen().findViewById<View>(R.id.next_button).performClick()
        assertEquals(app.getString(R.string.select_a_video_to_proceed), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.pickFragment, nav.currentDestination!!.id)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen().findViewById<View>(R.id.next_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.trimFragment, nav.currentDestination!!.id)
        assertEquals(uri(1).toString(), nav.currentBackStackEntry!!.arguments!!.getString("uri"))

        trim(1000f, 3000f)
        val wave = (activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment as TrimFragment).waveView!!
        val levels = mutableListOf<Float>()
        // done runs once per round, so each call samples the wave's fill ratio until navigation
        // reaches Processing.
        waitFor { levels += wave.waterLevelRatio; nav.currentDestination!!.id == R.id.fragmentProcessing }
        // A sample strictly between 0 and 1 shows progress was reported during the trim; the trim
        // leaves the ratio at exactly 1.
        assertEquals(true, levels.any { it > 0f && it < 1f })
        assertEquals(1f, wave.waterLevelRatio, 0f)
        assertTrimmedToTwoSeconds()
    }

    private fun assertTrimmedToTwoSeconds() {
        val trimmed = nav.currentBackStackEntry!!.arguments!!.getString("uri")!!
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", trimmed).start()
        // ffprobe prints the container duration in seconds; 0.2 s of slack allows for where the
        // cut lands.
        assertEquals(2.0, probe.inputStream.bufferedReader().readText().trim().toDouble(), 0.2)
    }

    @Test
    fun aVideoThatAnotherAppSharesWithNoFilePathIsTrimmedFromItsContent() {
        val shared = Uri.parse("content://camera/video/7")
        // No file lies behind this content uri; the resolver serves the clip's bytes as a stream,
        // so the trim must read from content.
        shadowOf(app.contentResolver).registerInputStreamSupplier(shared) { File(folder.root, "clip.mp4").inputStream() }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, shared), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        nav.navigate(R.id.action_fragmentHome_to_pickFragment)
        nav.navigate(R.id.action_pickFragment_to_trimFragment, bundleOf("uri" to shared.toString()))
        ShadowLooper.idleMainLooper()
        trim(1000f, 3000f)
        waitFor { nav.currentDestination!!.id == R.id.fragmentProcessing }
        assertTrimmedToTwoSeconds()
    }

    @Test
    fun trimRefusesPartsUnderOneSecondOrOverOneMinute() {
        nav.navigate(R.id.action_fragmentHome_to_pickFragment)
        nav.navigate(R.id.action_pickFragment_to_trimFragment, bundleOf("uri" to uri(2).toString()))
        ShadowLooper.idleMainLooper()
        // 999 ms is one short of a second and 60001 ms is one past a minute; id 2's 90 s length
        // lets an end at 60001 ms still lie inside the video.
        for ((to, message) in listOf(999f to R.string.chosen_duration_should_one_sec, 60001f to R.string.chosen_duration_should_one_min)) {
            trim(0f, to)
            assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast())
            assertEquals(R.id.trimFragment, nav.currentDestination!!.id)
        }
    }
}
