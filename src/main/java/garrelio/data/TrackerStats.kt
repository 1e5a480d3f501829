package garrelio.data

/** A user's mood streaks in days: the one running now and the longest so far. */
data class TrackerStats(
    val currentStreak: Int,
    val longestStreak: Int
)
