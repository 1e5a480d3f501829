/*
 * Lays out a horizontally scrolling row of children along a circular arc. The measure step sizes
 * every child, then the placement block puts them side by side and lowers and tilts each one by
 * where its centre falls within the visible width. Because that block reads the scroll offset, the
 * curve follows scrolling, and it records each item's start in itemStartPositions for the caller.
 */
package app.ui.actions

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.acos
import kotlin.math.sin

/**
 * itemStartPositions must hold at least as many entries as there are children; cumulativeWidth is
 * overwritten on every measure pass and read during placement.
 */
class ArcLayoutMeasurePolicy(
    private val startPaddingDp: Dp,
    private val endPaddingDp: Dp,
    private val arcSpacingDp: Dp,
    private val count: Int,
    var cumulativeWidth: Int,
    private val horizontalScrollState: ScrollState,
    private val itemStartPositions: IntArray
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        var totalWidth = 0
        // Each child is measured with the incoming constraints, and totalWidth adds up their
        // widths to size the layout.
        val items = measurables.mapIndexed { index, measurable ->
            val placeable = measurable.measure(constraints)
            val width = when (index) {
                0, measurables.lastIndex -> placeable.width
                else -> placeable.width
            }
            totalWidth += width
            placeable
        }
        val startPadding = startPaddingDp.roundToPx()
        val endPadding = endPaddingDp.roundToPx()
        // The first item's width serves as the advance and arc size for every item, so at least
        // one child is required here.
        val itemWidth = items[0].width
        val itemSpacing = arcSpacingDp.roundToPx()
        val spacing = (count - 1) * itemSpacing
        // Offset that centres the first item horizontally
        val startXOffset = startPadding / 2 - itemWidth / 2

        cumulativeWidth = startXOffset
        // startXOffset is added on both sides of the content width; the height is the end padding
        // in pixels.
        return layout(
            width = startXOffset * 2 + (totalWidth + spacing),
            height = endPaddingDp.roundToPx()
        ) {
            var accumulatedWidth = cumulativeWidth

            items.forEachIndexed { index, placeable ->
                val baseWidth = accumulatedWidth - horizontalScrollState.value
                // This is the item's centre x relative to the scrolled viewport, using integer
                // division.
                val absScrollPos = (baseWidth + itemWidth + baseWidth) / 2
                // Circle through the centre top and both edges of the visible area
                val halfWidth = startPadding / 2.0
                val rise = endPadding.toDouble() - items[0].width
                // This is the radius of a circle whose chord is startPadding wide and whose arc
                // rises by rise: with halfWidth 200 and rise 200, the radius is (40000+40000)/400
                // = 200.
                val radius = (halfWidth * halfWidth + rise * rise) / (rise * 2)
                val coeff = (halfWidth - absScrollPos) / radius
                val angle = acos(coeff.coerceIn(-1.0, 1.0))
                // An item centred at halfWidth gets angle π/2 and y 0, while with radius 200 an
                // item centred at x 0 gets coeff 1, angle 0 and is lowered by 200 px.
                val yOffset = (radius - sin(angle) * radius).toInt()
                val arcComponent = YComponentData(yPosition = yOffset, angle = angle)
                placeable.placeWithLayer(
                    x = accumulatedWidth,
                    y = yOffset
                ) {
                    // The tilt is 0 at the top of the arc and -90° at angle 0, so items lean along
                    // the curve.
                    rotationZ = (Math.toDegrees(arcComponent.angle) - 90.0).toFloat()
                }
                // Positions are stored relative to startXOffset, so the first item records 0.
                itemStartPositions[index] = accumulatedWidth - cumulativeWidth
                accumulatedWidth = itemWidth + itemSpacing + accumulatedWidth
            }
        }
    }
}
