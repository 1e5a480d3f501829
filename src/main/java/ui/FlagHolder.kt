package ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds one observable on/off flag that composables read and that callbacks switch (the in-app
 * view lambdas set it on or off).
 */
class FlagHolder(val flag: MutableState<Boolean> = mutableStateOf(false))
