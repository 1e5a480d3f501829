/*
 * Supplies the fixed log message for requests refused on a disabled account.
 */
package app.core

internal object AccountDisabledLog : Function0<String> {
    override fun invoke(): String {
        return "Core_Utils canProcessRequestInCurrentState() : Account Disabled, cannot process request."
    }
}
