package com.brarelin.cspeed.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.Result
import app.download.SingleLiveEvent
import com.brarelin.cspeed.model.ApiResponse
import kotlinx.coroutines.launch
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
     * Sends the title and summary to the server as a form; a failure's message goes to
     * snackbarEvent.
     */
    fun sendBugReport(title: String, summary: String) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("title", title)
            .addFormDataPart("summary", summary)
            .build()
        viewModelScope.launch {
            when (val result = repository.sendFeedback(body)) {
                is Result.Success<*> -> feedbackResponse.value = result.data as ApiResponse
                is Result.Failure -> snackbarEvent.value = result.exception.message
            }
        }
    }
}
