package unnamed

import Jh.s_2
import androidx.compose.runtime.MutableState as j0_2
import androidx.compose.ui.text.input.TextFieldValue as D_2
import kotlin.jvm.functions.Function1 as l_2
import androidx.compose.ui.focus.FocusRequester as x_2

class EmptyBackspaceFocusHandler(
    private val textState: j0_2<D_2>,
    private val onEmptyBackspace: x_2?,
) : l_2<E0.b_2, Boolean> {
    /**
     * The callback fires only for the matched key while the field is already empty; the event is
     * never consumed.
     */
    override fun invoke(event: E0.b_2): Boolean {
        val keyEvent = event.a
        if (E0.a_2.a(
                s_2.b(keyEvent.keyCode),
                E0.a_2.j,
            ) && textState.value.a_5.a.isEmpty()
        ) {
            onEmptyBackspace?.b()
        }
        // Returning false lets the key event continue to the text field as usual.
        return false
    }
}
