package app.mood

import garrelio.presentation.manager.GarreLioStreakFetcher as ExperimentItemBinding
import glance.garrelio.GarreLioGlanceStateManager
import garrelio.data.GarreLioRepository
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.model.CustomDate

/**
 * Saves today's mood and then refreshes the widget state from it.
 */
class HandleMoodSaveUseCase(
    val moodRepository: GarreLioRepository,
    val stateStore: GarreLioGlanceStateManager,
    val timer: ExperimentItemBinding
) {
    /**
     * Orchestrates the complete mood save operation:
     * 1. Prepare mood model with current timestamp
     * 2. Save mood to repository
     * 3. On success, update widget state with new mood and timestamp
     * 4. On success, fetch streak information after a delay and update widget state
     * 5. Set loading state to false
     */
    suspend operator fun invoke(userIdValue: String, moodScore: Int): Result<String> {
        // One timestamp in milliseconds is shared by the saved record and the widget state so they
        // agree.
        val timestamp = System.currentTimeMillis()
        // Step 1: Create mood model with current timestamp in seconds
        val moodModel = MultiTrackerModel(moodScore, arrayListOf(), arrayListOf(), arrayListOf(), null, arrayListOf()).apply {
            // CustomDate holds seconds; for example 1,700,000,000,123 ms is stored as
            // 1,700,000,000.
            date = CustomDate().apply { time = timestamp / 1000L }
        }
        // Step 2: Save mood to repository
        val moodResult = moodRepository.saveMoodForToday(userIdValue, moodModel, null)
        // Step 3: Only update UI with success
        if (moodResult.isSuccess) {
            stateStore.updateState { s -> s.copy(isLoading = false, isLoggedIn = true, lastMoodValue = moodScore, lastMoodTimestamp = timestamp, userId = userIdValue) }
            // Streak is read 1500 ms after the save, so the new mood is counted; any failure here
            // skips line 238.
            val stats = timer.fetchStreak(userIdValue, 1500L)
            stateStore.updateState { s -> s.copy(streakCount = stats.currentStreak, longestStreak = stats.longestStreak) }
        }
        // Runs after a failed save too, so the widget never stays stuck loading.
        stateStore.updateState { s -> s.copy(isLoading = false) }
        // Return the result
        return moodResult
    }
}
