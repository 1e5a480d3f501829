/*
 * Supplies the fixed log message naming the utils' getNetworkType step.
 */
package app.core

internal object NetworkTypeLog : Function0<String> {
    override fun invoke(): String {
        return "Core_Utils getNetworkType()"
    }
}
