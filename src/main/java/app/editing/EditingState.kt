package app.editing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * What an editing surface is doing now, held in Compose state so the UI follows it; finishing an
 * edit puts [mode] back to [Mode.Idle].
 */
class EditingState {

    /** The editing modes; Idle is the resting one. */
    enum class Mode {
        Idle,
    }

    val mode: MutableState<Mode> = mutableStateOf(Mode.Idle)
}
