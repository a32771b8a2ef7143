package repository

import app.db.ComputationDao
import app.db.SpeedAndTimestampDao
import app.download.Result
import app.api.ApiService as SpeedApiService
import com.brarelin.cspeed.model.ApiResponse
import com.brarelin.cspeed.model.SpeedAndTimestampResponse
import com.brarelin.cspeed.model.SpeedRequest

/**
 * Each network call returns a Result instead of throwing: a response becomes Success and any
 * exception becomes Failure.
 */
class ComputationsRepository(
    private val speedDao: ComputationDao,
    val timestampDao: SpeedAndTimestampDao,
    private val apiService: SpeedApiService
) {

    suspend fun fetchSpeedsAndTimestamps(timestampId: Int): Result<List<SpeedAndTimestampResponse>> =
        try {
            Result.Success(apiService.fetchSpeeds(timestampId))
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

}
