package com.brarelin.cspeed.ui.processing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import state.DownloadState
import repository.ComputationsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class ProcessingViewModel @Inject constructor(
    private val repository: ComputationsRepository
) : ViewModel() {

    var speedUnit = "km/h"
    val elapsedSeconds = MutableLiveData<Long>()
    val isDownloading = MutableLiveData<Boolean>()
    val downloadState = MutableLiveData<DownloadState>()

    val pointsCounter = MutableLiveData(1)
    /**
     * A placeholder Job lets cancel() be called before updatePoints has ever run.
     */
    var updateJob: Job = Job()

    fun updatePoints() {
        // Cycles the counter 1, 2, 3, 1 once per second until cancelled or the view model is
        // cleared.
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
