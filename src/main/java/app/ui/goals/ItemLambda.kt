/*
 * Looks up items[index] and returns whatever mapper gives for it; index must lie within items.
 */
package app.ui.goals

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.journal.ui.JournalNavGraphLambda

class ItemLambda(
    private val mapper: JournalNavGraphLambda,
    private val items: SnapshotStateList<*>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return mapper.invoke(items[index])
    }
}
