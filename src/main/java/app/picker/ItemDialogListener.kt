/*
 * Callback for an item dialog: receives the chosen item's id, or a cancel.
 */
package app.picker

interface ItemDialogListener {
    fun onItemSelected(id: Long)
    fun onDialogCancelled()
}
