/*
 * Draws a pie chart as a DrawScope lambda, reading each segment's animated sweep on every draw.
 * All wedges start at 12 o'clock, so the list is drawn reversed and earlier segments paint over
 * later ones; separator lines then mark each segment's end edge.
 */
package quanerio

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp
import app.ui.model.ArcAnimatedData

internal class PieChartCanvas(
    private val segments: ArrayList<ArcAnimatedData>,
    private val segmentCount: Int,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
            val radius = drawScope.size.minDimension / 2f
            val strokeWidth = with(drawScope) { 1.dp.toPx() }

            segments.reversed().map { segmentData ->
                val sweepAngle = segmentData.animation.value

                drawScope.drawArc(
                    color = segmentData.color,
                    startAngle = -90f,
                    sweepAngle = sweepAngle,
                    useCenter = true,
                )
            }

            // A lone segment gets no separator; each line runs from (radius, radius), the center
            // on a square area, straight up, and rotating it by the sweep puts it at the arc's end
            // angle.
            if (segmentCount > 1) {
                segments.reversed().map { segmentData ->
                    val sweepAngle = segmentData.animation.value

                    // Separator line at the end edge of each segment
                    drawScope.rotate(degrees = sweepAngle, pivot = drawScope.center) {
                        drawLine(
                            color = Color.LightGray,
                            start = Offset(radius, radius),
                            end = Offset(radius, 0f),
                            strokeWidth = strokeWidth,
                        )
                    }
                }
            }
        }
}
