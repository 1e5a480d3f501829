/*
 * Counts for five moods and an average, all null until set, with fetched and non-empty flags that
 * both start false.
 */
package app.mood2

data class MoodAnalyticsData(
    var mood1Count: Int? = null,
    var mood2Count: Int? = null,
    var mood3Count: Int? = null,
    var mood4Count: Int? = null,
    var mood5Count: Int? = null,
    var averageMoodCount: Int? = null,
    var isMoodFetched: Boolean = false,
    var isMoodDataNotEmpty: Boolean = false
)
