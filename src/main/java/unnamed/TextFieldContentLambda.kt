/*
 * Renders one DobSegmentField from values captured at construction. Those values are the segment's
 * text, its change callback, IME flags, the focus requesters of its neighbours and its own, a
 * label, and an enabled flag, and they go into composition together.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.Function1
import kotlin.Function2
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester

class TextFieldContentLambda(
    private val modifier: androidx.compose.ui.Modifier,
    private val text: String,
    private val onTextChange: Function1<String, Unit>,
    private val imeFlags: Int,
    private val onNext: FocusRequester?,
    private val onPrevious: FocusRequester?,
    private val focusRequester: FocusRequester,
    private val label: String,
    private val isEnabled: Boolean,
    private val changedBits: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The stored changed bits have their low bit forced on before going through
        // updateChangedFlags.
        val i = updateChangedFlags(changedBits or 1)
        callComposable(p1) {
            // Arguments are passed in constructor order. onNext and onPrevious are nullable
            // FocusRequesters, not callbacks.
            DobSegmentField(
                modifier,
                text,
                onTextChange,
                imeFlags,
                onNext,
                onPrevious,
                focusRequester,
                label,
                isEnabled,
            )
        }
    }
}
