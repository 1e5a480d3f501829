package app.mood2

/**
 * averageMood is computed once at construction from the counts; copy() recomputes it, but mutating
 * it later does not track the counts. An all-zero entry averages 0.0.
 */
data class MoodDayEntry(val mood1Count: Int = 0, val mood2Count: Int = 0, val mood3Count: Int = 0, val mood4Count: Int = 0, val mood5Count: Int = 0) {
    // Weighted mean: mood1 counts as 4.5 down to mood5 as 0.5
    var averageMood: Double =
        if (totalCount() == 0) 0.0 else ((mood1Count * 4.5) + ((mood2Count * 3.5) + ((mood3Count * 2.5) + ((mood4Count * 1.5) + (mood5Count * 0.5))))) / totalCount()
    /**
     * These mutable fields sit outside the constructor, so equals, hashCode and copy ignore them.
     */
    var lastUpdatedMillis: Long = 0L
    var minScore: Double? = null
    var maxScore: Double? = null
    var dayOfMonth = 0
    var entryId = 0

    /**
     * Averages of the day before (maxScore) and the day after (minScore), for the line drawn
     * through this day; null at the ends.
     */
    val previousMood: Double? get() = maxScore
    val nextMood: Double? get() = minScore
    /** Length of the tracking streak this day belongs to; 0 outside a streak. */
    var streakCount = 0

    /** The day, as epoch millis (lastUpdatedMillis). */
    val date: Long get() = lastUpdatedMillis

    /** The counts by mood name; mood 1 is the best (see the weights of averageMood). */
    val greatCount: Int get() = mood1Count
    val goodCount: Int get() = mood2Count
    val okayCount: Int get() = mood3Count
    val badCount: Int get() = mood4Count
    val terribleCount: Int get() = mood5Count

    fun totalCount(): Int {
        return mood1Count + mood2Count + mood3Count + mood4Count + mood5Count
    }
}
