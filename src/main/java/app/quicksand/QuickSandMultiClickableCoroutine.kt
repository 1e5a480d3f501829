/*
 * Maps each tap on laid-out annotated text to the string of the annotation beneath it, reading the
 * current layout from shared state at the moment of the tap rather than when gesture detection
 * started.
 */
package app.quicksand

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

// Reports the annotation under a tap on the laid-out text
suspend fun PointerInputScope.QuickSandMultiClickableCoroutine(
    layoutResult: MutableState<TextLayoutResult?>,
    content: AnnotatedString,
    onClick: (String) -> Unit
) {
    detectTapGestures(
        onTap = { position ->
            layoutResult.value?.let { layout ->
                val offset = layout.getOffsetForPosition(position)
                // Start and end both equal the tap offset, so only annotations at that one point
                // are found; any tag matches, only the first match is reported, and taps before a
                // layout is stored do nothing.
                content.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                    onClick(annotation.item)
                }
            }
        }
    )
}
