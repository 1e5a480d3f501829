/*
 * Forwards the support-flow flag given at construction to the stateManager as a SupportFlagChanged
 * state.
 */
package garrelio.presentation.manager

import com.dorrino.b2b.utils.LogHelper

internal class SetSupportFlagSuspendLambda(
    private val manager: GarreLioManager,
    private val isSupportFlow: Boolean,
) {
    /**
     * Set support flow flag
     */
    suspend fun execute() {
        try {
            // The flag is fixed per instance, so a different value needs a new
            // SetSupportFlagSuspendLambda.
            manager.stateManager.updateState(SupportFlagChanged(isSupportFlow))
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.e(manager.logTag, "Error during setSupportFlag", e)
        }
    }
}
