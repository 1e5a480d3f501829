/*
 * Reads the current widget state on a coroutine in the given scope and, when the user is not
 * logged in and lastMoodValue is -1, starts a ContextHolder initialization.
 */
package garrelio

import android.content.Context
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import garrelio.presentation.manager.ContextHolder
import glance.garrelio.GarreLioGlanceStateManager

fun Context.syncStateAndInitialize(scope: CoroutineScope) {
    scope.launch {
        try {
            val currentState = GarreLioGlanceStateManager(this@syncStateAndInitialize).getCurrentState()
            if (!currentState.isLoggedIn && currentState.lastMoodValue == -1) {
                val holder = ContextHolder(this@syncStateAndInitialize)
                // Initialization runs on the holder's own scope, so this coroutine does not wait
                // for it to finish.
                holder.scope.launch { holder.initialize() }
            }
        } catch (e: Exception) {
            LogHelper.e("GarreLioUpdater", "Error in syncStateAndInitialize", e)
            e.printStackTrace()
        }
    }
}
