/*
 * Puts ArcSegmentDrawer into a composable. It works out the row width the drawer centres on, keeps
 * one drawer for each set of inputs and passes it as the draw block of a Canvas centred in a
 * padded, full-width Box.
 */
package app.dialogs

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object IndicatorLayout {
    @Composable
    fun SegmentedIndicator(
        segmentCount: Int,
        active: PagerState,
        activeColor: Color,
        inactiveColor: Color,
        segmentMin: Float,
        gap: Float,
        segmentMax: Float,
        strokeWidth: Float
    ) {
        // This is the width when one bar is at segmentMax, the rest are at segmentMin and a gap
        // separates each pair. Four bars with min 10, gap 5 and max 30 give 15*3+30 = 75.
        val totalWidth = (segmentMin + gap) * (segmentCount - 1) + segmentMax
        // The key is every constructor argument, so changing any input builds a new drawer.
        // Scrolling needs no new drawer because the drawer reads the PagerState while drawing.
        val drawer = remember(
            totalWidth, segmentCount, active, segmentMax, segmentMin,
            strokeWidth, activeColor, inactiveColor, gap
        ) {
            ArcSegmentDrawer(
                totalWidth = totalWidth,
                segmentCount = segmentCount,
                active = active,
                segmentMax = segmentMax,
                segmentMin = segmentMin,
                strokeWidth = strokeWidth,
                activeColor = activeColor,
                inactiveColor = inactiveColor,
                gap = gap
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            contentAlignment = Alignment.Center
        ) {
            // With no size modifier the Canvas measures to zero at the Box's centre, and the
            // drawer draws around that point.
            Canvas(
                modifier = Modifier,
                onDraw = drawer
            )
        }
    }
}
