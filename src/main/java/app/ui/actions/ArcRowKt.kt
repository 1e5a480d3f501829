/*
 * Shows count items in a horizontally scrolling Layout that is arranged by ArcLayoutMeasurePolicy.
 * The caller owns the scroll state and the itemStartPositions array, which the policy fills during
 * placement. An optional snap handler replaces the fling. Each child is produced by calling
 * itemContent with its index.
 */
package app.ui.actions

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import app.journal.ui.JournalSnapHandler

@Composable
fun ArcRow(
    count: Int,
    startPaddingDp: Dp,
    endPaddingDp: Dp,
    arcSpacingDp: Dp,
    horizontalScrollState: ScrollState,
    scrollBehavior: JournalSnapHandler?,
    itemStartPositions: IntArray,
    itemContent: @Composable (Int) -> Unit
) {
    val size = remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier = Modifier.onSizeChanged {
            size.value = it
        },
        contentAlignment = Alignment.TopStart
    ) {
        // A fresh policy starting at cumulativeWidth 0 is built on every recomposition; its
        // measure pass sets the real offset.
        Layout(
            content = {
                for (i in 0..<count) {
                    itemContent(i)
                }
            },
            modifier = Modifier.horizontalScroll(
                state = horizontalScrollState,
                flingBehavior = scrollBehavior
            ),
            measurePolicy = ArcLayoutMeasurePolicy(
                startPaddingDp = startPaddingDp,
                endPaddingDp = endPaddingDp,
                arcSpacingDp = arcSpacingDp,
                count = count,
                cumulativeWidth = 0,
                horizontalScrollState = horizontalScrollState,
                itemStartPositions = itemStartPositions
            )
        )
    }
}
