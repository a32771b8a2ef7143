package app.api

import com.brarelin.cspeed.model.SpeedAndTimestampResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.TestSpeedServer
import java.io.File

class ApiServiceTest {
    private val server = TestSpeedServer.start()
    private val api = Retrofit.Builder().baseUrl(System.getProperty("cspeed.baseUrl")!!)
        .addConverterFactory(MoshiConverterFactory.create()).build().create(ApiService::class.java)

    @Test
    fun uploadedVideoComesBackWithTheSpeedsMeasuredInIt() = runBlocking<Unit> {
        // A 20 px box moves 4 px a frame at 25 fps (100 px/s); 20 px are 50 cm: 250 cm/s = 5.59 mph.
        val video = File.createTempFile("box", ".mp4")
        val ffmpeg = ProcessBuilder(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=black:s=160x120:r=25:d=1.2",
            "-f", "lavfi", "-i", "color=white:s=20x20:r=25", "-filter_complex",
            "[0][1]overlay=x='10+4*n':y=50:shortest=1", "-pix_fmt", "yuv420p", video.path
        ).inheritIO().start()
        assertEquals(0, ffmpeg.waitFor())
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("height", "0.0").addFormDataPart("width", "50.0")
            .addFormDataPart("speed_unit", "mph").addFormDataPart("horizontal_view_angle", "null")
            .addFormDataPart("focal_length", "0.4").addFormDataPart("sensor_height", "null")
            .addFormDataPart("file", video.name, video.asRequestBody("video/mp4".toMediaType()))
            .addFormDataPart("key", "42").build()

        val response = api.uploadVideo(form)
        val speeds = Moshi.Builder().build().adapter<List<SpeedAndTimestampResponse>>(
            Types.newParameterizedType(List::class.java, SpeedAndTimestampResponse::class.java)
        ).fromJson(response.headers()["speeds"]!!)!!
        assertEquals(video.length(), response.body()!!.contentLength())
        assertArrayEquals(video.readBytes(), response.body()!!.bytes())
        assertEquals(29, speeds.size)
        assertEquals(40.0, speeds[0].timestamp, 0.01)
        speeds.forEach { assertEquals(5.59, it.speed, 0.2) }
        assertEquals(speeds, api.fetchSpeeds(42))
        video.delete()
    }

    @Test
    fun feedbackFormReachesTheServer() = runBlocking<Unit> {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("title", "Slow").addFormDataPart("summary", "It lags").build()
        assertEquals(true, api.sendFeedback(form).success)
        assertEquals("Slow", server.lastTitle)
        assertEquals("It lags", server.lastSummary)
    }
}
