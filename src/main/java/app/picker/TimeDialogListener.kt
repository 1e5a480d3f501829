/*
 * Callback for a time dialog: receives the picked hour and minute, or a cancel.
 */
package app.picker

interface TimeDialogListener {
    fun onTimeSelected(hour: Int, minute: Int)
    fun onTimeDialogCancelled()
}
