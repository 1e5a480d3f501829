/*
 * Handles a successful login by loading today's tracked mood and the streak for the signed-in
 * user, then pushing both in one LoginSucceeded state. Unlike the other handlers, it reads the
 * user id from FirebaseAuth directly.
 */
package garrelio.presentation.manager

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.utils.LogHelper

internal class OnLoginSuccessSuspendLambda(
    private val manager: GarreLioManager,
) {
    suspend fun execute() {
        try {
            // With no user id the run ends quietly and no state is pushed.
            val userId = FirebaseAuth.getInstance().uid ?: return

            // Check if the widget is added
            val isWidgetAdded = manager.context.getSharedPreferences("mood_widget_prefs", Context.MODE_PRIVATE)
                .getBoolean("is_widget_added", true)

            if (!isWidgetAdded) {
                return
            }

            val multiTrackerModel = manager.repository.fetchTodayTrackedData(userId)
            val result = manager.streakFetcher.fetchStreak(userId, 1500L)

            manager.stateManager.updateState(
                LoginSucceeded(
                    multiTrackerModel = multiTrackerModel,
                    currentStreak = result.currentStreak,
                    highestStreak = result.longestStreak,
                    userId = userId
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure in either fetch means LoginSucceeded is never pushed for this login.
            LogHelper.e(manager.logTag, "Error during onLoginSuccess", e)
        }
    }
}
