package app.library.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import indexing.IndexedItemLambda
import kotlin.jvm.internal.Lambda

// Passes an index together with the list item at that index to itemContent.
class IndexedItemContent(
    @JvmField val itemContent: IndexedItemLambda,
    @JvmField val itemList: SnapshotStateList<*>
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The argument has to be a Number. It is converted to an Int index, and an index outside
     * itemList throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Any?): Any? {
        val i = (p1 as Number).toInt()
        return itemContent.invoke(i, itemList[i])
    }
}
