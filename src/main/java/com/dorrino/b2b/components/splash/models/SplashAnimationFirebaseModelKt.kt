/*
 * Maps the animation record to its UI model, keeping only colour and JSON and dropping dates and
 * region flags.
 */
@file:JvmName("SplashAnimationFirebaseModelKt")

package com.dorrino.b2b.components.splash.models

fun SplashAnimationFirebaseModel.toUIModel(): SplashAnimationUIModel {
    return SplashAnimationUIModel(backgroundColour = backgroundColour, json = json)
}
