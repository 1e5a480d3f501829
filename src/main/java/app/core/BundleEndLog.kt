/*
 * Builds the log line marking the end of a named bundle's extras.
 */
package app.core

internal class BundleEndLog(private val bundleName: String) : Function0<String> {
    override fun invoke(): String {
        return "$bundleName -------End of bundle extras-------"
    }
}
