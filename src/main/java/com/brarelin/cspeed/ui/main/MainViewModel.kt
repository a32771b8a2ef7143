package com.brarelin.cspeed.ui.main

import androidx.lifecycle.ViewModel
import app.download.Result
import app.download.SingleLiveEvent
import com.brarelin.cspeed.model.ApiResponse
import kotlinx.coroutines.delay
import okhttp3.MultipartBody
import repository.ComputationsRepository

class MainViewModel(val repository: ComputationsRepository) : ViewModel() {

    sealed class MainEvents {
        object GoToFirstPage : MainEvents()
        object GoToPremiumScreen : MainEvents()
    }

    val mainEvent = SingleLiveEvent<MainEvents>()

    val snackbarEvent = SingleLiveEvent<String?>()

    @JvmField
    val sendFeedbackEvent = SingleLiveEvent<Boolean>()

    @JvmField
    val feedbackResponse = SingleLiveEvent<ApiResponse>()

    fun triggerEvent(event: MainEvents) {
        mainEvent.value = event
    }

    /**
     * Posts the feedback form to the server; the answer goes to feedbackResponse, a failure runs
     * onError.
     */
    suspend fun sendFeedback(body: MultipartBody, onError: () -> Unit) {
        when (val result = repository.sendFeedback(body)) {
            is Result.Success<*> -> feedbackResponse.value = result.data as ApiResponse
            is Result.Failure -> onError()
        }
    }

    /** Lets the nav bar page settle, then asks for the premium tap target. */
    suspend fun discoverPremiumVersion() {
        delay(1000)
        triggerEvent(MainEvents.GoToPremiumScreen)
    }
}
