/*
 * Robolectric tests that run a clip through ProcessingFragment end to end. video builds a small
 * moving-box clip with the machine's ffmpeg. open registers a camera and navigates to the
 * Processing destination with the clip's path, and compute fills the size form and presses
 * compute. waitFor then pumps the main looper while background work and the local speed server
 * respond, and the results are read back through the fragment's Room repository. The second test
 * first points the base URL at a closed port, so the form sees a failed upload before a server
 * appears there.
 */
package com.brarelin.cspeed.ui.processing

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.SizeF
import android.widget.EditText
import android.widget.Spinner
import androidx.core.os.bundleOf
import com.brarelin.cspeed.R
import com.brarelin.cspeed.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import server.SpeedServer
import server.TestSpeedServer
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ProcessingFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A 30×15 px box moving 4 px right and 2 px down a frame at 25 fps. */
    private fun video(): File {
        val video = File(context.cacheDir, "box.mp4")
        // With shortest=1 the overlay ends with the 1.2 s background, which at 25 fps is 30
        // frames; the box's last position, x=10+4×29=126 and y=10+2×29=68, still fits the 160×120
        // frame with the box's 30×15 size.
        val ffmpeg = ProcessBuilder(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=black:s=160x120:r=25:d=1.2",
            "-f", "lavfi", "-i", "color=white:s=30x15:r=25", "-filter_complex",
            "[0][1]overlay=x='10+4*n':y='10+2*n':shortest=1", "-pix_fmt", "yuv420p", video.path
        ).inheritIO().start()
        // A non-zero exit means ffmpeg is missing or failed, and the test stops here.
        assertEquals(0, ffmpeg.waitFor())
        return video
    }

    /** Opens the Processing destination with [uri], on a device whose first camera is known. */
    private fun open(uri: String): Pair<MainActivity, ProcessingFragment> {
        // Camera 0 is given a focal length of 4 and a 6.4×4.8 physical sensor size, so the first
        // camera reports both.
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(camera).apply {
            set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4f))
            set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(6.4f, 4.8f))
        }
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", camera)
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("TCAndPPAreAccepted", true).apply()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.fragmentProcessing, bundleOf("uri" to uri))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        // The nav host's primary navigation fragment is the destination that was just navigated
        // to.
        return activity to host.childFragmentManager.primaryNavigationFragment as ProcessingFragment
    }

    private fun ProcessingFragment.compute(width: String, height: String, diameter: String) {
        requireView().findViewById<EditText>(R.id.width_edit_text).setText(width)
        requireView().findViewById<EditText>(R.id.height_edit_text).setText(height)
        requireView().findViewById<EditText>(R.id.diameter_edit_text).setText(diameter)
        requireView().findViewById<Spinner>(R.id.speed_unit_spinner).setSelection(1) // m/s
        // Idling after the edits lets the spinner's selection take effect before compute is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        requireView().findViewById<android.view.View>(R.id.compute_button).performClick()
    }

    /**
     * Idles the looper and checks done up to 600 times, 50 ms apart (about 30 seconds). It returns
     * quietly if done never holds, so callers assert afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aVideoGoesThroughTheServerAndItsResultOpens() {
        TestSpeedServer.start()
        val source = video()
        val (activity, fragment) = open(source.path)
        // 60 cm wide, 30 cm high: 2 cm a pixel, so 8 cm right and 4 cm down a frame are 2.24 m/s.
        fragment.compute("60", "30", "")
        waitFor { activity.navController.currentDestination?.id == R.id.fragmentComputation }

        val id = activity.navController.currentBackStackEntry!!.arguments!!.getLong("computationId")
        val repository = fragment.viewModel.repository
        // The DAO reads run on the IO dispatcher, off the main thread that the test runs on.
        val (computation, speeds) = runBlocking(Dispatchers.IO) {
            repository.computationDao.getById(id) to repository.speedAndTimestampDao.getAll().filter { it.computationId == id }
        }
        assertEquals("m/s", computation.speedUnit)
        // The test expects the stored uri to name a different file of the same length, that is, a
        // copy of the clip.
        assertNotEquals(source.path, computation.videoStringUri)
        assertEquals(source.length(), File(computation.videoStringUri).length())
        // Thirty frames give 29 moves between neighbouring frames, which matches one speed each.
        assertEquals(29, speeds.size)
        speeds.forEach { assertEquals(2.24, it.speed, 0.1) }
    }

    @Test
    fun theFormRefusesBadDimensionsAndAComputeAfterAFailedUploadStoresOneResult() {
        val url = System.getProperty("cspeed.baseUrl")
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there for the first upload.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("cspeed.baseUrl", "http://127.0.0.1:$port/")
        try {
            val (activity, fragment) = open(video().path)
            fragment.compute("", "", "")
            assertEquals(context.getString(R.string.provide_one_dimen_at_least), ShadowToast.getTextOfLatestToast())
            fragment.compute("", "", "1.2.3")
            assertEquals(context.getString(R.string.dimension_value_is_not_valid), ShadowToast.getTextOfLatestToast())
            // A diameter on its own passes the form's checks; the upload then fails, the error
            // toast shows and the loading dialog is dismissed.
            fragment.compute("", "", "20")
            waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.an_error_occurred_try_again) }
            assertEquals(context.getString(R.string.an_error_occurred_try_again), ShadowToast.getTextOfLatestToast())
            assertFalse(fragment.loadingDialog.isShowing)

            SpeedServer.start(port)
            fragment.compute("", "", "20")
            waitFor { activity.navController.currentDestination?.id == R.id.fragmentComputation }
            assertEquals(R.id.fragmentComputation, activity.navController.currentDestination!!.id)
            // Only one computation is stored after the failed try and the successful one.
            assertEquals(1, runBlocking(Dispatchers.IO) { fragment.viewModel.repository.computationDao.getAll().size })
        } finally {
            // Restores the base URL so later tests in the same run see the value they started
            // with.
            if (url == null) System.clearProperty("cspeed.baseUrl") else System.setProperty("cspeed.baseUrl", url)
        }
    }
}
