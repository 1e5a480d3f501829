/*
 * Holds only the background colour and animation JSON that display code receives.
 */
package com.dorrino.b2b.components.splash.models

data class SplashAnimationUIModel(
    val backgroundColour: String = "",
    val json: String = ""
)
