/*
 * Defines the streak states: three stateless cases, a completed-tracker snapshot with the last
 * mood and streak counts, and a default holding only a count.
 */
package app.streak.state

sealed class StreakState {

    object StreakNone : StreakState()

    object StreakPending : StreakState()

    object StreakBroken : StreakState()

    data class TrackerCompleted(
        val lastMoodValue: Int,
        val lastMoodTimestamp: Long,
        val streakCount: Int,
        val longestStreak: Int
    ) : StreakState()

    data class DefaultStreak(
        val streakCount: Int = 0
    ) : StreakState()

}
