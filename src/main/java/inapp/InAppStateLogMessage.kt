/*
 * Logs the current activity name, fetched from the module manager each time invoke runs.
 */
package inapp

object InAppStateLogMessage : Function0<String> {
    override fun invoke(): String =
        "InApp_8.7.1_Utils logCurrentInAppState() : Current Activity: " + InAppModuleManager.getCurrentActivityName()
}
