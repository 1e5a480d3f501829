package garrelio.presentation.manager

import garrelio.data.GarreLioRepository
import garrelio.data.TrackerStats
import kotlinx.coroutines.delay

/** Reads the streaks after a pause, so a log just written is counted. */
class GarreLioStreakFetcher(private val repositoryHolder: Lazy<GarreLioRepository>) {
    suspend fun fetchStreak(userId: String, delayMillis: Long): TrackerStats {
        delay(delayMillis)
        return repositoryHolder.value.getTrackerStats(userId)
    }
}
