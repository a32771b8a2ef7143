/*
 * Pairs one stored computation with the speed rows recorded for it.
 */
package com.brarelin.cspeed.model

data class ComputationAndSpeeds(val computation: Computation, val speedsAndTimestamps: List<SpeedAndTimestamp>)
