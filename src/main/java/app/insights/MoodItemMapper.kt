package app.insights

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.mood2.MoodDayEntry

/**
 * Item key for the Nth element of the list: passes the index and the element to [values].
 */
class MoodItemMapper(
    val values: (Int, MoodDayEntry) -> Any,
    val data: SnapshotStateList<MoodDayEntry>
) : (Int) -> Any {
    /**
     * Throws when i is outside the list; the index is passed along with the element.
     */
    override fun invoke(i: Int): Any {
        val data2 = data[i]
        return values.invoke(i, data2)
    }
}
