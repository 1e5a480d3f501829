/*
 * Compares objects of a type picked by kind and casts both arguments, so mixing types throws
 * ClassCastException. Kind 0 puts MoodActivityData with higher activityCount first, and kind 1
 * sorts LibraryCollectionItem by ascending position. Kind 2 puts higher Screen136Model rank first,
 * and any other kind sorts GoalDateObj by ascending date.
 */
package tracker.insights

import app.mood2.MoodActivityData
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.model.Screen136Model
import java.util.Comparator

class MultiKeyComparator(val kind: Int) : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int {
        return when (kind) {
            0 -> compareValues(
                (second as MoodActivityData).activityCount,
                (first as MoodActivityData).activityCount
            )
            1 -> compareValues(
                (first as LibraryCollectionItem).position,
                (second as LibraryCollectionItem).position
            )
            2 -> compareValues(
                (second as Screen136Model).rank,
                (first as Screen136Model).rank
            )
            else -> compareValues(
                (first as GoalDateObj).date.time,
                (second as GoalDateObj).date.time
            )
        }
    }
}
