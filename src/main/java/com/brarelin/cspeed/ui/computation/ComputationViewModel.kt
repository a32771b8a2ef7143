/*
 * Exposes one computation, picked by a saved-state id, to the UI: the record loads once on the IO
 * dispatcher, its speed history follows the DAO's stream, and three flags are left for the UI to
 * set.
 */
package com.brarelin.cspeed.ui.computation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.brarelin.cspeed.model.Computation
import com.brarelin.cspeed.model.SpeedAndTimestamp
import kotlinx.coroutines.Dispatchers
import repository.ComputationsRepository

class ComputationViewModel(val repository: ComputationsRepository, savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Without a saved id, -1 is passed to both queries.
     */
    val computationId: Long = savedStateHandle["computationId"] ?: -1
    @JvmField
    val computation: LiveData<Computation> = liveData(viewModelScope.coroutineContext + Dispatchers.IO, 5000) {
        emit(repository.loadComputation(computationId))
    }
    @JvmField
    val isReadyToPlay = MutableLiveData<Boolean>()
    @JvmField
    val isVideoReady = MutableLiveData<Boolean>()
    @JvmField
    val isTransitionCompleted = MutableLiveData<Boolean>()
    @JvmField
    val speedHistory: LiveData<List<SpeedAndTimestamp>> =
        repository.speedAndTimestampDao.observeByComputationId(computationId).asLiveData()

}
