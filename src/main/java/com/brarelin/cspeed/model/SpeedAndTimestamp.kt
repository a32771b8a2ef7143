package com.brarelin.cspeed.model

/** A row of `speeds_and_timestamps`: one speed at one time (ms) of a computation's video. */
data class SpeedAndTimestamp(val speed: Double, val timestamp: Double, val computationId: Long) {
    var id: Long = 0
}
