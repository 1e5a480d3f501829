/*
 * Rounds a lazy list's scroll position to the nearest page index.
 */
package app.banner

import androidx.compose.foundation.lazy.LazyListState

class PagerCurrentPageProvider(
    val pageThreshold: Float,
    val pagerState: LazyListState
) : () -> Int {
    override fun invoke(): Int {
        val firstVisibleIndex = pagerState.firstVisibleItemIndex
        val offset = pagerState.firstVisibleItemScrollOffset
        // With pageThreshold 100 on item 2, an offset of 60 gives 3, while an offset of exactly 50
        // stays at 2.
        return if (offset > pageThreshold / 2) firstVisibleIndex + 1 else firstVisibleIndex
    }
}
