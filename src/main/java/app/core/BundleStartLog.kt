/*
 * Builds the log line marking the start of a named bundle's extras.
 */
package app.core

internal class BundleStartLog(private val bundleName: String) : Function0<String> {
    override fun invoke(): String {
        return "$bundleName ------Start of bundle extras------"
    }
}
