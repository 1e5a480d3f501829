/*
 * A callback whose kind either casts its arguments and ignores them, or builds a string key from a
 * library collection item.
 */
package app.callbacks3

import com.dorrino.b2b.components.journal.model.JournalThoughtThinkingItemListModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import java.util.ArrayList

class ThinkingItemCallback(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 2 are no-op callbacks
            0 -> {
                // The casts still run, so wrong argument types throw ClassCastException even
                // though nothing is used.
                p1 as Boolean
                p2 as ArrayList<*>?
                Unit
            }
            1 -> {
                p1 as JournalThoughtThinkingItemListModel
                p2 as Boolean
                Unit
            }
            2 -> {
                p1 as JournalThoughtThinkingItemListModel
                p2 as Boolean
                Unit
            }
            else -> {
                // The key joins the id and the position, so id 42 at position 3 gives "42-3".
                val position = p1 as Int
                val model = p2 as LibraryCollectionItem
                "${model.id}-${position}"
            }
        }
    }
}
