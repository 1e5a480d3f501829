/*
 * Holds mutable streak counts, null until assigned, plus a flag for whether they were fetched.
 */
package app.mood2

data class StreaksAnalyticsData(
    var totalStreak: Int? = null,
    var longestStreak: Int? = null,
    var isStreakValueFetched: Boolean = false
)
