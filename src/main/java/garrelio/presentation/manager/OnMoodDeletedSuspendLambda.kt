/*
 * After a mood is deleted, reloads today's tracked data and the streak and reports them together
 * in one MoodDeleted state; with no current user it does nothing.
 */
package garrelio.presentation.manager

import app.util.getCurrentUserId
import com.dorrino.b2b.utils.LogHelper

internal class OnMoodDeletedSuspendLambda(
    private val manager: GarreLioManager,
) {
    suspend fun execute() {
        try {
            val userId = getCurrentUserId() ?: return
            val multiTrackerModel = manager.repository.fetchTodayTrackedData(userId)
            // Unlike the mood-added path, nothing is pushed until both fetches succeed, so an
            // error in either leaves no MoodDeleted update.
            val result = manager.streakFetcher.fetchStreak(userId, 1500L)

            manager.stateManager.updateState(
                MoodDeleted(
                    multiTrackerModel = multiTrackerModel,
                    currentStreak = result.currentStreak,
                    highestStreak = result.longestStreak
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.e(
                manager.logTag,
                "Error during onMoodDeleted",
                e
            )
        }
    }
}
