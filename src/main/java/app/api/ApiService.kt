package app.api

import com.brarelin.cspeed.model.ApiResponse
import com.brarelin.cspeed.model.SpeedAndTimestampResponse
import com.brarelin.cspeed.model.SpeedRequest
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * The speed server's endpoints. The video upload answers with the result video as the body and the
 * speeds found in it, as JSON [{"speed":…,"timestamp":…}], in the header "speeds".
 */
interface ApiService {

    @Streaming
    @POST("upload_video")
    suspend fun uploadVideo(@Body body: MultipartBody): Response<ResponseBody>

    @GET("speeds/{id}")
    suspend fun fetchSpeeds(@Path("id") id: Int): List<SpeedAndTimestampResponse>

    @POST("report")
    suspend fun reportSpeed(@Body speedRequest: SpeedRequest): ApiResponse

    @POST("upload")
    suspend fun uploadSpeed(@Body speedRequest: SpeedRequest): ApiResponse

    @POST("feedback")
    suspend fun sendFeedback(@Body body: MultipartBody): ApiResponse
}
