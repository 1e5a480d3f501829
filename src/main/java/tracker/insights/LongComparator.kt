/*
 * Comparator chosen by kind: kind 0 puts MoodActivityData with higher activityCount first, and any
 * other kind sorts Long values ascending. INSTANCE is the shared kind-1 comparator.
 */
package tracker.insights

import app.mood2.MoodActivityData
import java.util.Comparator

class LongComparator(val kind: Int) : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int {
        return when (kind) {
            0 -> compareValues(
                (second as MoodActivityData).activityCount,
                (first as MoodActivityData).activityCount
            )
            else -> (first as Long).compareTo(second as Long)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = LongComparator(1)
    }
}
