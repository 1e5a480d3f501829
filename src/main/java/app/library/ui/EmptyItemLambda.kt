package app.library.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

class EmptyItemLambda(val items: SnapshotStateList<*>, val kind: Int) : Function1<Int, Any?> {
    // Reads the item at the index and reports no content type for it
    override fun invoke(index: Int): Any? {
        return when (kind) {
            0 -> {
                items[index]
                null
            }
            else -> {
                items[index]
                null
            }
        }
    }

}
