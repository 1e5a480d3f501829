/*
 * Builds the log line that reports whether an in-app can be shown.
 */
package inapp

internal class CanShowInAppLogSupplier(private val isTriggerEvent: Boolean) : () -> String {
    override fun invoke(): String {
        return "InApp_8.7.1_Utils canShowInApp() : Can show InApp? $isTriggerEvent"
    }
}
