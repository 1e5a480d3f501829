/*
 * Adapts an index-only item callback: looks up the item in the snapshot list and passes the index
 * and item to itemContent.
 */
package app.library.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

class ItemContentLambda(val itemContent: (Int, Any?) -> Any?, val items: SnapshotStateList<*>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return itemContent(index, item)
    }

}
