/*
 * Compares values in one of four ways chosen by kind: layout nodes by depth and then hash code,
 * library items by filler position, goals by the time of day of scheduledDate, and goals by
 * lastAdded with the newest first.
 */
package app.data3

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.model.CustomDate
import java.util.Calendar
import java.util.Comparator
import androidx.compose.ui.node.LayoutNode

class NodeComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(o: Any?, o1: Any?): Int {
        when (kind) {
            0 -> {
                val node = o as LayoutNode
                val other = o1 as LayoutNode
                val depthComparison = node.depth.compareTo(other.depth)
                // A depth tie falls back to hash code, so distinct nodes compare as equal only
                // when both depth and hash match.
                return if (depthComparison == 0) node.hashCode().compareTo(other.hashCode()) else depthComparison
            }
            1 -> return compareValues(
                (o as LibraryCollectionItem).fillerPosition,
                (o1 as LibraryCollectionItem).fillerPosition
            )
            2 -> {
                // Compare only the time of day of the scheduled dates (stored in seconds)
                val goal = o as FirestoreGoal
                val instance = Calendar.getInstance()
                val time = goal.scheduledDate.time
                val millisPerSecond = 1000L
                // The stored time is in seconds, so 90 becomes 90,000 ms before hour, minute and
                // second are read in the default time zone.
                instance.timeInMillis = time * millisPerSecond
                val instance1 = Calendar.getInstance()
                // Copying only hour, minute and second onto the current date makes the calendar
                // day drop out of the comparison.
                instance1.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY))
                instance1.set(Calendar.MINUTE, instance.get(Calendar.MINUTE))
                instance1.set(Calendar.SECOND, instance.get(Calendar.SECOND))
                val firstTime: Long = instance1.timeInMillis
                val goal1 = o1 as FirestoreGoal
                val instance2 = Calendar.getInstance()
                instance2.timeInMillis = goal1.scheduledDate.time * millisPerSecond
                val instance3 = Calendar.getInstance()
                instance3.set(Calendar.HOUR_OF_DAY, instance2.get(Calendar.HOUR_OF_DAY))
                instance3.set(Calendar.MINUTE, instance2.get(Calendar.MINUTE))
                instance3.set(Calendar.SECOND, instance2.get(Calendar.SECOND))
                return compareValues(firstTime, instance3.timeInMillis)
            }
            else -> {
                // Newest added goal first
                val goal = o1 as FirestoreGoal?
                val lastAdded: CustomDate? = goal?.lastAdded
                val l1 = lastAdded?.time
                val goal1 = o as FirestoreGoal?
                val lastAdded1: CustomDate? = goal1?.lastAdded
                val l = lastAdded1?.time
                // The arguments are swapped to sort in descending order. With o at 100 and o1 at
                // 200, the result is 1, so o sorts after o1, and a null lastAdded on o1 puts o
                // first.
                return compareValues(l1, l)
            }
        }
    }
}
