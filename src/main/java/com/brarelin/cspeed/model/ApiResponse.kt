/*
 * Holds a reply's success flag together with its message text.
 */
package com.brarelin.cspeed.model

data class ApiResponse(val success: Boolean, val message: String)
