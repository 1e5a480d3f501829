/*
 * Pushes the LoggedOut state to the manager's stateManager, logging and swallowing any exception
 * from the update.
 */
package garrelio.presentation.manager

import com.dorrino.b2b.utils.LogHelper

internal class OnLogoutSuspendLambda(
    private val manager: GarreLioManager,
) {
    /**
     * Handle logout event
     */
    suspend fun execute() {
        try {
            manager.stateManager.updateState(LoggedOut)
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.e(manager.logTag, "Error during logout", e)
        }
    }
}
