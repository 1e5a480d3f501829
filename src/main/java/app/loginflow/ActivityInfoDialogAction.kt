package app.loginflow

import androidx.compose.runtime.MutableState
import app.pin.PinScreenEvent

// Kind 0 hides the activity info dialog; otherwise the held callback receives OnForgotClick.
class ActivityInfoDialogAction(
    private val showActivityInfo: MutableState<Any>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // For any kind other than 0 the state must hold a (PinScreenEvent) -> Unit, or the
            // cast throws.
            0 -> showActivityInfo.value = false
            else -> (showActivityInfo.value as (PinScreenEvent) -> Unit)(PinScreenEvent.OnForgotClick)
        }
    }
}
