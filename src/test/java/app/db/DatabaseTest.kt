/*
 * Robolectric tests of the Room AppDatabase under the file name "computations.db". One test
 * round-trips a Computation with its SpeedAndTimestamp rows and checks that deleting the
 * computation removes them. The other writes a version-1 file by hand and expects Room to open it
 * migrated, with the unit "km/h". withDb builds the database on first use, reuses it, and runs
 * each block on Dispatchers.IO; close() in @After closes it. The migration test writes the raw
 * file before its first withDb call, so Room opens the existing file.
 */
package app.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.brarelin.cspeed.model.Computation
import com.brarelin.cspeed.model.SpeedAndTimestamp
import com.brarelin.cspeed.persistence.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private var db: AppDatabase? = null

    /** Built as app/di/SingletonComponentImpl builds it; Room refuses the main thread, so IO. */
    private fun <T> withDb(block: suspend (AppDatabase) -> T): T = runBlocking(Dispatchers.IO) {
        // also stores the new instance, so later withDb calls in the same test share it and
        // close() can reach it.
        block(db ?: Room.databaseBuilder(context, AppDatabase::class.java, "computations.db").build().also { db = it })
    }

    @After
    fun close() {
        db?.close()
    }

    @Test
    fun storesAComputationWithItsSpeedsAndDeletingItDeletesThem() = withDb { db ->
        val computation = Computation("/videos/result.mp4", "m/s")
        // insert returns the new row id, and the test sets it on the object so the getById
        // comparison on the next line can match.
        computation.id = db.computationDao.insert(computation)
        db.speedAndTimestampDao.insertAll(listOf(SpeedAndTimestamp(3.5, 40.0, computation.id), SpeedAndTimestamp(4.0, 80.0, computation.id)))

        assertEquals(computation, db.computationDao.getById(computation.id))
        assertEquals(listOf(computation.id), db.computationDao.getAll().map { it.id })
        // observeByComputationId returns a Flow; first() takes its first emitted list, expected in
        // insertion order 3.5 then 4.0.
        assertEquals(listOf(3.5, 4.0), db.speedAndTimestampDao.observeByComputationId(computation.id).first().map { it.speed })
        // drop(1) skips the first stored row, leaving the 80.0 timestamp of the second.
        assertEquals(listOf(80.0), db.speedAndTimestampDao.getAll().drop(1).map { it.timestamp })

        db.computationDao.delete(computation)
        assertNull(db.computationDao.getById(computation.id))
        // The version-1 schema created below declares ON DELETE CASCADE on computation_id, and the
        // speeds are expected to go with their computation.
        assertEquals(emptyList<SpeedAndTimestamp>(), db.speedAndTimestampDao.getAll())
    }

    @Test
    fun aVersionOneDatabaseOpensMigratedWithKmH() {
        // Same file name as withDb uses, so Room later opens this file; the databases directory
        // may not exist yet, hence mkdirs.
        context.getDatabasePath("computations.db").also { it.parentFile!!.mkdirs() }.let { file ->
            SQLiteDatabase.openOrCreateDatabase(file, null).apply {
                // The version-1 computations table has no unit column, and the inserted row gives
                // only the video path.
                execSQL("CREATE TABLE `computations` (`videoStringUri` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                execSQL("CREATE TABLE `speeds_and_timestamps` (`speed` REAL NOT NULL, `timestamp` REAL NOT NULL, `computation_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`computation_id`) REFERENCES `computations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                execSQL("CREATE INDEX `index_speeds_and_timestamps_computation_id` ON `speeds_and_timestamps` (`computation_id`)")
                execSQL("INSERT INTO computations (videoStringUri) VALUES ('/videos/old.mp4')")
                // Sets SQLite's user_version, which Room reads to decide which migrations to run
                // when it opens the file.
                version = 1
                close()
            }
        }
        // The first withDb call builds Room over the existing file, and the old row must come back
        // carrying the unit "km/h".
        withDb { db ->
            assertEquals(listOf(Computation("/videos/old.mp4", "km/h")), db.computationDao.getAll())
        }
    }
}
