package app.goals

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** A date picker's confirmed day, handed to [onDateSelected]. The goals screens use kind 0. */
class DateSelectionListener(
    private val kind: Int,
    private val onDateSelected: (Long) -> Unit,
) : MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long) {
        onDateSelected(selection)
    }
}
