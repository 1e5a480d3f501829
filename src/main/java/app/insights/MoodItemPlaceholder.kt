package app.insights

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.mood2.MoodDayEntry

/**
 * Content type for the Nth element of the list: reads the element and returns null.
 */
class MoodItemPlaceholder(private val data: SnapshotStateList<MoodDayEntry>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // Reads the element only for its index check, so an out-of-range index still throws; every
        // item gets the same null content type.
        data[i]
        return null
    }
}
