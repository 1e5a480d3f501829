/*
 * Callback for a date dialog: receives the picked year, month and day, or a cancel.
 */
package app.picker

interface DateDialogListener {
    fun onDateSelected(year: Int, month: Int, dayOfMonth: Int)
    fun onDateDialogCancelled()
}
