/*
 * Kind 0 orders MoodActivityData by descending activityCount, which is the order used for the
 * chart lists in FetchMoodForDateRangeJob. Other kinds compare HashMaps by their "order_rank"
 * string parsed as an ascending integer.
 */
package tracker.insights

import app.mood2.MoodActivityData
import java.util.Comparator
import java.util.HashMap

class RankComparator(val kind: Int) : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int {
        return when (kind) {
            0 -> compareValues(
                (second as MoodActivityData).activityCount,
                (first as MoodActivityData).activityCount
            )
            else -> {
                // Entries without a string "order_rank" sort as rank 99
                val firstRank = ((first as HashMap<*, *>)["order_rank"] as? String ?: "99").toInt()
                // A rank string that is not numeric makes toInt throw NumberFormatException.
                val secondRank = ((second as HashMap<*, *>)["order_rank"] as? String ?: "99").toInt()
                compareValues(firstRank, secondRank)
            }
        }
    }
}
