package unnamed

import androidx.compose.runtime.Composer as j_2
import kotlin.Function1 as l_2
import kotlin.Function2 as p_2
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester as x_2

/**
 * Holds the arguments of one date segment field so the call can be run again later with the same
 * inputs.
 */
class TextFieldContentLambda(
    private val modifier: androidx.compose.ui.Modifier,
    private val text: String,
    private val onTextChange: l_2<String, Unit>,
    private val imeFlags: Int,
    private val onNext: x_2?,
    private val onPrevious: x_2?,
    private val focusRequester: x_2,
    private val label: String,
    private val isEnabled: Boolean,
    private val changedBits: Int,
) : p_2<j_2, Int, Unit> {
    override fun invoke(p1: j_2, p2: Int) {
        // The lowest bit is forced on in changedBits before it is handed to DobSegmentField.
        val i = updateChangedFlags(changedBits or 1)
        callComposable(p1) {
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
