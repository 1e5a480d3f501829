package app.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue

/** The height a section of a screen takes, kept as Compose state so the layout follows it. */
class SectionHeightState {
    var height by mutableFloatStateOf(0f)
        private set

    fun update(value: Float) {
        height = value
    }
}
