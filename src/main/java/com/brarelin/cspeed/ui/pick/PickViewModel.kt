/*
 * Holds the pick screen's video list across view recreation. Each loadAllMedia call launches a new
 * load in viewModelScope, which is cancelled when the view model is cleared.
 */
package com.brarelin.cspeed.ui.pick

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarelin.cspeed.model.Video
import kotlinx.coroutines.launch
import talrolia.loadAllVideos

class PickViewModel : ViewModel() {
    val videoList = MutableLiveData<List<Video>>()

    /** Lists the device's videos into [videoList], newest first. */
    fun loadAllMedia(context: Context) {
        viewModelScope.launch { loadAllVideos(context, this@PickViewModel) }
    }
}
