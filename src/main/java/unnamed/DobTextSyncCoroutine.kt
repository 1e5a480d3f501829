package unnamed

import Ej.K_2
import androidx.compose.runtime.MutableState as j0_2
import androidx.compose.ui.text.input.TextFieldValue as D_2

class DobTextSyncCoroutine(
    private val dobState: j0_2<D_2>,
    private val dateText: String,
) : suspend (K_2) -> Unit {
    override suspend fun invoke(p1: K_2) {
        // Writes only when the text differs, so the value is not replaced with equal text and the
        // cursor stays put; on a write it moves to the end.
        if (dobState.value.a_5.a != dateText) {
            dobState.value = D_2(
                dateText,
                androidx.compose.ui.text.TextRange(dateText.length, dateText.length),
            )
        }
    }
}
