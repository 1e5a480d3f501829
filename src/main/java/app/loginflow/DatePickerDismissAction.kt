/*
 * Closes the date picker dialog by setting its shared show flag to false, whatever kind value was
 * passed in.
 */
package app.loginflow

import androidx.compose.runtime.MutableState

// Hides the date picker dialog.
class DatePickerDismissAction(
    private val showDatePicker: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> showDatePicker.value = false
            else -> showDatePicker.value = false
        }
    }
}
