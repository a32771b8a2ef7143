/*
 * Joins the remote API and the two local DAOs behind one repository. Network calls are suspend
 * functions that wrap the response in Result.Success and turn any exception into Result.Failure
 * after printing its stack trace, so callers check the Result instead of catching. Local reads and
 * deletes go straight to the DAOs without a dispatcher switch. The small Block classes bind the
 * repository and their arguments when built, so a later call with no arguments runs one DAO
 * operation.
 */
package repository

import app.db.ComputationDao
import app.db.SpeedAndTimestampDao
import app.download.Result
import app.api.ApiService
import com.brarelin.cspeed.model.ApiResponse
import com.brarelin.cspeed.model.Computation
import com.brarelin.cspeed.model.SpeedAndTimestamp
import com.brarelin.cspeed.model.SpeedAndTimestampResponse
import com.brarelin.cspeed.model.SpeedRequest
import okhttp3.MultipartBody

class ComputationsRepository(
    val computationDao: ComputationDao,
    val speedAndTimestampDao: SpeedAndTimestampDao,
    val apiService: ApiService
) {

    /**
     * All four network methods follow this same pattern, so a failed request never throws to the
     * caller and arrives only as Failure carrying the exception.
     */
    suspend fun fetchSpeedsAndTimestamps(id: Int): Result<List<SpeedAndTimestampResponse>> =
        try {
            Result.Success(apiService.fetchSpeeds(id))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Failure(e)
        }

    suspend fun report(speedRequest: SpeedRequest): Result<ApiResponse> =
        try {
            Result.Success(apiService.reportSpeed(speedRequest))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Failure(e)
        }

    suspend fun upload(speedRequest: SpeedRequest): Result<ApiResponse> =
        try {
            Result.Success(apiService.uploadSpeed(speedRequest))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Failure(e)
        }

    suspend fun sendFeedback(body: MultipartBody): Result<ApiResponse> =
        try {
            Result.Success(apiService.sendFeedback(body))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Failure(e)
        }

    /** Null when no computation has this id. */
    fun loadComputation(id: Long) = computationDao.getById(id)

}

/**
 * Runs the DAO delete on the calling thread; deleteSpeedAndPositionAction is what moves it onto
 * the IO dispatcher.
 */
fun ComputationsRepository.deleteSpeedAndTimestamp(speedAndTimestamp: SpeedAndTimestamp) =
    speedAndTimestampDao.delete(speedAndTimestamp)

class LoadComputationBlock(private val repository: ComputationsRepository, private val id: Long) {
    // The id is fixed when the block is built, so every call reloads the same computation.
    operator fun invoke() = repository.loadComputation(id)
}

/** Deleting the row deletes its speeds too (ON DELETE CASCADE). */
class DeleteComputationBlock(private val repository: ComputationsRepository, private val computation: Computation) {
    operator fun invoke() = repository.computationDao.delete(computation)
}

class LoadComputationsBlock(private val repository: ComputationsRepository) {
    /**
     * Returns every stored computation, with no filter applied.
     */
    operator fun invoke(): List<Computation> = repository.computationDao.getAll()
}

class FetchAllSpeedsBlock(private val repository: ComputationsRepository) {
    /**
     * Returns speed rows from every computation, not just one.
     */
    operator fun invoke(): List<SpeedAndTimestamp> = repository.speedAndTimestampDao.getAll()
}
