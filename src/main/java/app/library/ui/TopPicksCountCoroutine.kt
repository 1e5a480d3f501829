/*
 * Scrolls the list state named label to its first item, but only when the list reports at least
 * one item, so an empty list is left alone.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class TopPicksCountCoroutine(
    private val label: LazyListState,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        label.let {
            if (it.layoutInfo.totalItemsCount > 0) it.scrollToItem(0)
        }
    }
}
