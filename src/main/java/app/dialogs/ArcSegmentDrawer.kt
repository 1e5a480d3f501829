/*
 * Draws the bars of a pager indicator: the current page's bar is wide, and the next page's bar
 * widens as the pager scrolls toward it. It acts as a DrawScope lambda, so each draw reads the
 * PagerState again and lays the bars left to right, starting at minus half of totalWidth.
 */
package app.dialogs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.drawscope.DrawScope

class ArcSegmentDrawer(
    private val totalWidth: Float,
    private val segmentCount: Int,
    private val active: PagerState,
    private val segmentMax: Float,
    private val segmentMin: Float,
    private val strokeWidth: Float,
    private val activeColor: Color,
    private val inactiveColor: Color,
    private val gap: Float

) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope): Unit = drawScope.run {
        var startX = -totalWidth / 2f
        val centerY = size.height / 2f
        for (i in 0 until segmentCount) {
            val base = active.currentPage
            val t = base + active.currentPageOffsetFraction
            val activeIndex = t.toInt()
            // t joins the page and its offset. With segmentMin 10, segmentMax 30 and t 1.25,
            // activeIndex is 1 and fraction is 0.25, so bar 1 is 25 wide, bar 2 is 15 and the
            // others stay 10.
            val fraction = t % 1f
            val activeWidth = segmentMin + (segmentMax - segmentMin) * fraction
            // The current segment shrinks while the next one grows; the first one grows when wrapping past the last page
            val segmentWidth = when {
                i == activeIndex -> segmentMax - (segmentMax - segmentMin) * fraction
                i - 1 == activeIndex -> segmentMin + (segmentMax - segmentMin) * fraction
                // With four bars and t 3.4, bar 3 shrinks to 22 and bar 0 grows to 18, because no
                // bar follows the last one.
                i == 0 -> if (t > segmentCount - 1) activeWidth else segmentMin
                else -> segmentMin
            }
            val roundRectSize = RoundRect(startX, centerY - segmentMin / 2f,
                startX + segmentWidth,  centerY + segmentMin / 2f,
                CornerRadius(strokeWidth, strokeWidth))
            val path = Path().apply {
                addRoundRect(roundRectSize, Path.Direction.CounterClockwise)
            }
            // Only a bar wider than segmentMin gets activeColor. At fraction 0 the next bar is
            // exactly segmentMin, so it stays inactive.
            drawPath(path, color = if (segmentWidth > segmentMin) activeColor else inactiveColor)
            startX += segmentWidth + gap
        }
    }
}
