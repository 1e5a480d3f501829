/*
 * Sets the shared visibility state from idx and iTitle inside a coroutine: false when idx is
 * false, true at once when iTitle is 1, and otherwise true after half a second.
 */
package app.zenlemex

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ShowIconAfterDelay(
    private val idx: Boolean,
    private val iTitle: Int,
    private val descResId: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (!this.idx) {
            this.descResId.value = false
        } else if (this.iTitle == 1) {
            this.descResId.value = true
        } else {
            delay(500)
            this.descResId.value = true
        }
    }
}
