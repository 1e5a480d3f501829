package material

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/** A text field's current text and the layout last made of it. */
class StateHolder(var text: AnnotatedString) {
    val layoutResult: MutableState<TextLayoutResult?> = mutableStateOf(null)
}
