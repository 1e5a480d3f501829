/*
 * After a mood is added, reloads today's tracked data and the streak for the current user and
 * reports them to the stateManager in two steps.
 */
package garrelio.presentation.manager

import app.util.getCurrentUserId
import com.dorrino.b2b.utils.LogHelper

internal class OnMoodAddedSuspendLambda(
    private val manager: GarreLioManager,
) {
    suspend fun execute() {
        try {
            val userId = getCurrentUserId() ?: return
            val multiTrackerModel = manager.repository.fetchTodayTrackedData(userId)

            // Show the main widget with the added mood
            manager.stateManager.updateState(MoodAddedToWidget(multiTrackerModel))

            // MoodAddedToWidget is already pushed at this point, so a failing streak fetch still
            // leaves that update in place while MoodTracked is skipped.
            val result = manager.streakFetcher.fetchStreak(userId, 1500L)

            manager.stateManager.updateState(
                MoodTracked(
                    multiTrackerModel = multiTrackerModel,
                    currentStreak = result.currentStreak,
                    highestStreak = result.longestStreak,
                ),
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.e(manager.logTag, "Error during onMoodAdded", e)
        }
    }
}
