package settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Holds the current settings value as observable state; lambdas read [settings] for its value. */
class SettingsHolder(val settings: MutableState<Any?> = mutableStateOf(null))
