/*
 * Supplies the fixed log text for when storage and network calls are disabled.
 */
package app.core3

object StorageDisabledMessage : () -> String {
    override fun invoke(): String {
        return "Core_CoreInternalHelper isStorageAndAPICallEnabled(): Storage and network calls are disabled."
    }
}
