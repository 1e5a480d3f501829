/*
 * Supplies the fixed message logged when storage or API calls are disabled and requests are
 * refused.
 */
package app.core

internal object StorageOrApiDisabledLog : Function0<String> {
    override fun invoke(): String {
        return "Core_Utils canProcessRequestInCurrentState() : Storage and/or API call are disabled, cannot process request"
    }
}
