/*
 * Supplies the fixed message logged when the request-processing state check begins.
 */
package app.core

internal object CanProcessRequestStartLog : Function0<String> {
    override fun invoke(): String {
        return "Core_Utils canProcessRequestInCurrentState() : Check if SDK can process request  in current state."
    }
}
