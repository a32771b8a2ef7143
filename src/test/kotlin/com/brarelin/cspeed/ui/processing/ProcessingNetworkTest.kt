/*
 * Robolectric tests of the network layer under ProcessingFragment, run with a plain Application so
 * the app's own start-up code stays out. repository builds a Retrofit service and an in-memory
 * Room database into a repository pointed at any base URL. The tests call that repository against
 * the local speed server and against a dead address. They also write an empty file through
 * FileRequestBody to check its progress callbacks.
 */
package com.brarelin.cspeed.ui.processing

import android.app.Application
import androidx.room.Room
import android.os.Looper
import app.api.ApiService
import app.download.FileRequestBody
import app.download.Result
import app.module.NetworkModule
import com.brarelin.cspeed.model.SpeedRequest
import com.brarelin.cspeed.persistence.AppDatabase
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.ComputationsRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.TestSpeedServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessingNetworkTest {
    /** As app/di/SingletonComponentImpl builds it, against [url]. */
    private fun repository(url: String): ComputationsRepository {
        val network = NetworkModule()
        val api = Retrofit.Builder().addConverterFactory(MoshiConverterFactory.create(network.moshi))
            .baseUrl(url).client(network.client).build().create(ApiService::class.java)
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        return ComputationsRepository(db.computationDao, db.speedAndTimestampDao, api)
    }

    @Test
    fun repositoryCallsSucceedAgainstTheServerAndFailWithoutIt() = runBlocking<Unit> {
        TestSpeedServer.start()
        val up = repository(NetworkModule.baseUrl())
        assertTrue(up.upload(SpeedRequest(7, 12.5, 40.0)) is Result.Success)
        assertEquals(true, (up.report(SpeedRequest(7, 12.5, 40.0)) as Result.Success).data.success)
        assertEquals(12.5, (up.fetchSpeedsAndTimestamps(7) as Result.Success).data.single().speed, 0.0)

        // Port 1 on the loopback address has nothing listening, so every call fails to connect and
        // must come back as Result.Failure rather than throw.
        val down = repository("http://127.0.0.1:1/")
        assertTrue(down.upload(SpeedRequest(7, 12.5, 40.0)) is Result.Failure)
        assertTrue(down.report(SpeedRequest(7, 12.5, 40.0)) is Result.Failure)
        assertTrue(down.fetchSpeedsAndTimestamps(7) is Result.Failure)
    }

    @Test
    fun anEmptyFileIsUploadedToItsEnd() {
        val reported = mutableListOf<Any>()
        FileRequestBody(File.createTempFile("empty", ".mp4"), "video/mp4", object : FileRequestBody.Callback {
            override fun onDone() { reported += "done" }
            override fun onPercent(percent: Int) { reported += percent }
        }).writeTo(Buffer())
        // Idling the main looper delivers any callbacks posted there before the list is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // An empty file still reports 0 percent once and then done.
        assertEquals(listOf(0, "done"), reported)
    }
}
