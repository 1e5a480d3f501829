package com.dorrino.b2b.components.tracker.fragments

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope as D_2
import androidx.compose.ui.focus.FocusManager as i_2

// Pointer input of the mood tracker parent container: taps are handed to gesture detection with a handler on the captured state
internal fun moodTrackerContainerLambda(state: i_2): suspend D_2.() -> Unit = {
    detectTapGestures(onTap = { state.clearFocus() })
}
