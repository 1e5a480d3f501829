/*
 * Reads items[index] and the owner's class, then returns null; an index outside items throws from
 * the list read.
 */
package app.ui.goals

import androidx.compose.runtime.snapshots.SnapshotStateList

class IndexedLambda(
    private val owner: EmptyLambda,
    private val items: SnapshotStateList<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        owner.javaClass
        return null
    }
}
