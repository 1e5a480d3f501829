package app.loginflow

import androidx.compose.runtime.MutableState
import profilepin.ProfilePinIntent

// Kind 0 hides the time picker; otherwise the held callback receives ClearError.
class TimePickerDialogAction(
    private val showTimePicker: MutableState<Any>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // For any kind other than 0 the state must hold a (ProfilePinIntent) -> Unit, or the
            // cast throws.
            0 -> showTimePicker.value = false
            else -> (showTimePicker.value as (ProfilePinIntent) -> Unit)(ProfilePinIntent.ClearError)
        }
    }
}
