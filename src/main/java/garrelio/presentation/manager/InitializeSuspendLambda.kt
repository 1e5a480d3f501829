/*
 * Runs the widget's startup sequence on the shared GarreLioManager, pushing states to its
 * stateManager in order: a login state, then today's mood state, then the streak. Each stage can
 * end the run early, and any exception is logged and stops the remaining stages without undoing
 * states already pushed.
 */
package garrelio.presentation.manager

import android.content.Context
import app.util.getCurrentUserId
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper

/**
 * Sets up the widget state: login state, today's tracked mood and the streak.
 */
internal class InitializeSuspendLambda(
    private val manager: GarreLioManager,
) {
    suspend fun execute() {
        try {
            // Read from persisted app settings with false as the default, and carried into both
            // LoggedIn and NotLoggedIn.
            val isCfUser =
                ApplicationPersistence.getInstance().getBooleanValue(
                    "is_cf_user",
                    false,
                )

            val isLoggedIn = getCurrentUserId() != null
            // getCurrentUserId is called again here, so userId is null whenever isLoggedIn is
            // false.
            val userId = if (isLoggedIn) getCurrentUserId() else null

            // Update login state first
            manager.stateManager.updateState(
                if (isLoggedIn) {
                    LoggedIn(isCfUser, userId)
                } else {
                    NotLoggedIn(isCfUser)
                },
            )

            // If not logged in, return early
            if (!isLoggedIn) {
                return
            }

            // Check if widget is added
            val isWidgetAdded = manager.context.getSharedPreferences("mood_widget_prefs", Context.MODE_PRIVATE)
                .getBoolean("is_widget_added", true)

            // The preference defaults to true, so a missing key counts as added and only a stored
            // false skips the mood and streak fetches.
            if (!isWidgetAdded) {
                return
            }

            // Fetch mood data
            userId?.let {
                val multiTrackerModel = manager.repositoryHolder.value.fetchTodayTrackedData(it)

                if (multiTrackerModel == null) {
                    // Show tracker widget
                    manager.stateManager.updateState(ShowTrackerWidget)
                } else {
                    // Show main widget with mood data
                    manager.stateManager.updateState(ShowMainWidget(multiTrackerModel))
                }

                // The streak is requested only after the mood state is pushed, so the mood view
                // updates before this second fetch finishes.
                val result = manager.streakFetcher.fetchStreak(it, 1500L)

                manager.stateManager.updateState(
                    StreakFetched(currentStreak = result.currentStreak, highestStreak = result.longestStreak),
                )
            }
        } catch (e: Exception) {
            // For example, if fetchStreak throws, ShowMainWidget has already been pushed and
            // stays, but no StreakFetched follows.
            e.printStackTrace()
            LogHelper.e("GarreLioManager", "Error during initialization", e)
        }
    }
}
