package com.brarelin.cspeed.model

/** A speed at a time (ms) of the computation the server knows by id (the upload's key). */
data class SpeedRequest(val id: Int, val speed: Double, val timestamp: Double)
