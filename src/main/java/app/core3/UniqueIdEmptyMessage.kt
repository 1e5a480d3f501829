/*
 * Supplies the log text isTrackedIdAllowed logs when it rejects a blank id.
 */
package app.core3

object UniqueIdEmptyMessage : () -> String {
    override fun invoke(): String {
        return "Unique Id cannot be empty. Not Accepted"
    }
}
