/*
 * Holds one snapshot of widget state; its defaults match the fallbacks used when a stored key is
 * absent.
 */
package glance.garrelio

data class GarreLioPreferencesModel(
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val isSupported: Boolean = true,
    val lastMoodValue: Int = -1,
    val lastMoodTimestamp: Long = 0L,
    val streakCount: Int = 0,
    val longestStreak: Int = 0,
    val userId: String? = null
)
