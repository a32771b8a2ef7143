package com.brarelin.cspeed.ui.trim

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.trim.SetSeekBarImagesContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrimViewModel : ViewModel() {
    /** The coroutine the trim button starts with each trim. */
    @JvmField
    var job: Job? = null

    /** The time (ms) of the last frame the running trim has written, which [job] keeps up to date. */
    @JvmField
    val writtenTime = MutableLiveData<Int>()

    /** Runs [onImagesReady], which reads the frame strip's frames, off the main thread. */
    fun setSeekBarImages(onImagesReady: () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(Dispatchers.IO, block = SetSeekBarImagesContinuation(onImagesReady, null) as suspend CoroutineScope.() -> Unit)
    }
}
