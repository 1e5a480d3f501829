/*
 * Wraps plain callbacks as function objects. One passes a TextFieldValue through unchanged; the
 * other reduces a TextLayoutResult to its line count before forwarding it.
 */
package app.journal.ui

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue

class ForwardingTextCallback(
    val callback: (TextFieldValue) -> Unit
) : (TextFieldValue) -> Unit {
    override fun invoke(newText: TextFieldValue) {
        callback(newText)
    }
}

class ForwardingScrollCallback(
    val callback: (Int) -> Unit
) : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) {
        callback(it.lineCount)
    }
}
