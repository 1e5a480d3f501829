/*
 * Calls onDismissDialog only when dismissable is false; when it is true, invoking does nothing.
 */
package app.profile.ui

class DismissDialogAction(
    val onDismissDialog: () -> Unit,
    val dismissable: Boolean
) : () -> Any {

    override fun invoke(): Any {
        val onDismissDialog = onDismissDialog
        if (!dismissable) {
            onDismissDialog()
        }
        return Unit
    }
}
