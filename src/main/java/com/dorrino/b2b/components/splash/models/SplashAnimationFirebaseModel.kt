/*
 * Splash animation record with a millisecond validity window and region flags, and defaults on
 * every field so it also has a no-argument constructor.
 */
package com.dorrino.b2b.components.splash.models

data class SplashAnimationFirebaseModel(
    val startDateInMillis: Long = 0L,
    val endDateInMillis: Long = 0L,
    val validForIndia: Boolean = false,
    val validForInternational: Boolean = false,
    val backgroundColour: String = "",
    val json: String = ""
)
