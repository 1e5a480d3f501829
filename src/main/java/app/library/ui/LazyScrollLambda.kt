/*
 * Reads an index from a LazyListState: kind 0 gives the highest visible index, or 0 when nothing
 * is visible, and other kinds give the first visible index.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListState

class LazyScrollLambda(private val listState: LazyListState, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> listState.layoutInfo.visibleItemsInfo.maxByOrNull { it.index }?.index ?: 0
            else -> listState.firstVisibleItemIndex
        }
    }
}
