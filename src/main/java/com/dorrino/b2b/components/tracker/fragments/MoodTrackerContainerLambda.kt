package com.dorrino.b2b.components.tracker.fragments

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.focus.FocusManager

// Pointer input of the mood tracker parent container: taps are handed to gesture detection with a handler on the captured state
internal fun moodTrackerContainerLambda(state: FocusManager): suspend PointerInputScope.() -> Unit = {
    detectTapGestures(onTap = { state.clearFocus() })
}
