package com.brarelin.cspeed.model

/** A speed the server measured, in the unit asked for, at its time in the video in ms. */
data class SpeedAndTimestampResponse(val speed: Double, val timestamp: Double)
