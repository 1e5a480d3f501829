package app.loginflow

import androidx.compose.runtime.MutableState
import app.pin.PinScreenEvent

// Kind 0 hides the feeling info dialog; otherwise the held callback receives OnBackClick.
class FeelingInfoDialogAction(
    private val showFeelingInfo: MutableState<Any>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // For any kind other than 0 the state must hold a (PinScreenEvent) -> Unit, or the
            // cast throws.
            0 -> showFeelingInfo.value = false
            else -> (showFeelingInfo.value as (PinScreenEvent) -> Unit)(PinScreenEvent.OnBackClick)
        }
    }
}
