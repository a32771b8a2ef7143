package com.brarelin.cspeed.model

/** A row of `computations`: the result video's path and the unit its speeds are in. */
data class Computation(val videoStringUri: String, val speedUnit: String) {
    var id: Long = 0
}
