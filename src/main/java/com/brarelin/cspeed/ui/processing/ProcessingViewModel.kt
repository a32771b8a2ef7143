/*
 * Holds the state the processing screen observes and performs the upload that yields the result
 * video and speed list. pointsCounter is advanced by a coroutine stored in updateJob, which the
 * fragment cancels and restarts. uploadVideo reports success through downloadState and failure
 * through a callback.
 */
package com.brarelin.cspeed.ui.processing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarelin.cspeed.model.SpeedAndTimestampResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import state.DownloadState
import repository.ComputationsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

@HiltViewModel
class ProcessingViewModel @Inject constructor(
    val repository: ComputationsRepository
) : ViewModel() {

    /**
     * This field is separate from the fragment's own speedUnit and is not kept in step by this
     * class.
     */
    var speedUnit = "km/h"
    val downloadPercent = MutableLiveData<Long>()
    val isDownloading = MutableLiveData<Boolean>()
    val downloadState = MutableLiveData<DownloadState>()
    val computationIdEvent = MutableLiveData<Long?>()

    val pointsCounter = MutableLiveData(1)
    /**
     * It starts as a bare Job, so updateJob.cancel() can be called before updatePoints has ever
     * launched a loop.
     */
    var updateJob: Job = Job()

    /**
     * Once a second it cycles the counter 1, 2, 3, 1, ... until cancelled. viewModelScope runs on
     * the main thread, so setting value directly is allowed.
     */
    fun updatePoints() {
        updateJob = viewModelScope.launch {
            while (isActive) {
                delay(1000)
                if (pointsCounter.value!! < 3) pointsCounter.value =
                    pointsCounter.value!! + 1
                else pointsCounter.value = 1
            }

        }

    }


}

/**
 * Uploads the form; the answer carries the speeds (header "speeds") and the result video (body),
 * which is read off the main thread so the download progress moves. Any failure calls onNetworkError.
 */
suspend fun ProcessingViewModel.uploadVideo(body: MultipartBody, onNetworkError: () -> Unit) {
    try {
        val response = repository.apiService.uploadVideo(body)
        // The "speeds" header is parsed as a JSON list. A missing header or a null parse result
        // throws through !! and ends in onNetworkError.
        val speeds = Moshi.Builder().build().adapter<List<SpeedAndTimestampResponse>>(
            Types.newParameterizedType(List::class.java, SpeedAndTimestampResponse::class.java)
        ).fromJson(response.headers()["speeds"]!!)!!
        // The body is read on Dispatchers.IO, and then execution returns to the caller's context.
        // downloadState.value uses setValue, so the caller must be on the main thread.
        val video = withContext(Dispatchers.IO) { response.body()!!.bytes() }
        downloadState.value = DownloadState(video, speeds)
    } catch (e: Exception) {
        e.printStackTrace()
        onNetworkError()
    }
}
