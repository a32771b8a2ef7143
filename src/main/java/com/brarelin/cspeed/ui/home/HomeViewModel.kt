/*
 * Keeps the home list's computations and its deletion flag, and launches the load in
 * viewModelScope as soon as the view model is created.
 */
package com.brarelin.cspeed.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.home.callbacks.deleteComputationFromDBAfterADuration
import app.home.callbacks.loadComputations
import com.brarelin.cspeed.model.ComputationAndSpeeds
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.ComputationsRepository

class HomeViewModel(val repository: ComputationsRepository) : ViewModel() {
    val computationsAndSpeeds = MutableLiveData<MutableList<ComputationAndSpeeds>>()
    val deletionStarted = MutableLiveData<Boolean>()

    /** The deletion an undo cancels. */
    var deletionJob: Job? = null

    init {
        viewModelScope.launch { loadComputations() }
    }

    fun deleteComputation(id: Long) {
        // Each call overwrites deletionJob without cancelling the job already held, so only the
        // latest deletion stays reachable for an undo.
        deletionJob = viewModelScope.launch { deleteComputationFromDBAfterADuration(id) }
    }
}
