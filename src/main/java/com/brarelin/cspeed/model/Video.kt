package com.brarelin.cspeed.model

import android.graphics.Bitmap

/** A video of the device's media store, as the pick list shows it; [duration] in ms. */
data class Video(val uri: String, val thumbnail: Bitmap, val duration: Long)
