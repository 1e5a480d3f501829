package app.journal.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * Holds whether the date and time picker of a journal entry is up; the entry's date chip
 * (DateTimeEditItem) opens it.
 */
class DateTimeViewModel : ViewModel() {

    private val _showDateTimePicker = mutableStateOf(false)

    /** Whether the date and time picker is shown. */
    val showDateTimePicker: State<Boolean> get() = _showDateTimePicker

    /** Shows the date and time picker. */
    fun openDateTimePicker() {
        _showDateTimePicker.value = true
    }
}
