package app.journal.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The learn-more carousel's pager: [itemCount] pages side by side in one horizontally scrolling row
 * driven by [scrollState]. Each page is [screenWidth] dp wide less [contentPadding] on both sides,
 * with [itemSpacing] between pages. Every page writes its width plus the spacing into [itemWidths],
 * so the caller can scroll to page n by the sum of the first n entries. A tap on a page, or a
 * manual scroll coming to rest, selects the page nearest the scroll offset through [onItemSelected].
 */
@Composable
fun CarouselPager(
    itemCount: Int,
    screenWidth: Float,
    contentPadding: Dp,
    itemSpacing: Dp,
    scrollState: ScrollState,
    onItemSelected: (Int) -> Unit,
    itemWidths: IntArray,
    content: @Composable (Int) -> Unit,
) {
    val spacingPx = with(LocalDensity.current) { itemSpacing.roundToPx() }
    val pageWidth = (screenWidth.dp - contentPadding * 2).coerceAtLeast(0.dp)

    // When a drag ends between two pages, the page whose start lies nearest the offset is chosen,
    // and the caller scrolls it into place.
    LaunchedEffect(scrollState.isScrollInProgress) {
        if (!scrollState.isScrollInProgress && itemCount > 0) {
            var start = 0
            var nearest = 0
            var nearestDistance = Int.MAX_VALUE
            for (position in 0 until itemCount) {
                val distance = kotlin.math.abs(scrollState.value - start)
                if (distance < nearestDistance) {
                    nearestDistance = distance
                    nearest = position
                }
                start += itemWidths.getOrElse(position) { 0 }
            }
            if (nearestDistance != 0) onItemSelected(nearest)
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(horizontal = contentPadding),
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (position in 0 until itemCount) {
            Box(
                modifier = Modifier
                    .width(pageWidth)
                    .onSizeChanged { size ->
                        if (position < itemWidths.size) itemWidths[position] = size.width + spacingPx
                    }
                    .clickable { onItemSelected(position) },
                contentAlignment = Alignment.Center,
            ) {
                content(position)
            }
        }
    }
}
