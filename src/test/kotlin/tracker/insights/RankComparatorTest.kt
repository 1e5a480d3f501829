/*
 * Sorts two kinds of data with the same RankComparator, whose constructor argument picks the mode:
 * 0 orders MoodActivityData by count, and 1 orders maps by their order_rank string read as a
 * number.
 */
package tracker.insights

import app.mood2.MoodActivityData
import org.junit.Assert.assertEquals
import org.junit.Test

/** Mood insights: a mood's activities by count, highest first; ranked entries by "order_rank", unranked as rank 99. */
class RankComparatorTest {
    @Test
    fun activitiesByCountAndEntriesByOrderRank() {
        val activities = listOf(MoodActivityData("Work", 2, 0), MoodActivityData("Sleep", 5, 0), MoodActivityData("Walk", 3, 0))
        assertEquals(listOf("Sleep", "Walk", "Work"), activities.sortedWith(RankComparator(0)).map { it.activityName })

        val entries = listOf(hashMapOf("id" to "late"), hashMapOf("id" to "b", "order_rank" to "10"), hashMapOf("id" to "a", "order_rank" to "2"),
            hashMapOf("id" to "c", "order_rank" to "100"))
        // Ranks compare as numbers, 2 < 10 < 99 (the missing rank) < 100, an order that comparing
        // the strings would not give.
        assertEquals(listOf("a", "b", "late", "c"), entries.sortedWith(RankComparator(1)).map { it["id"] })
    }
}
