/*
 * Sorts by kind: kind 0 puts MoodActivityData with higher activityCount first, and any other kind
 * sorts IntArrays ascending by their first element.
 */
package tracker.insights

import app.mood2.MoodActivityData
import java.util.Comparator

class IntArrayComparator(val kind: Int) : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int {
        return when (kind) {
            0 -> compareValues(
                (second as MoodActivityData).activityCount,
                (first as MoodActivityData).activityCount
            )
            else -> (first as IntArray)[0] - (second as IntArray)[0]
        }
    }
}
