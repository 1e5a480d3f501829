/*
 * Implements a drawing function that can be passed wherever a (DrawScope) -> Unit is expected. On
 * each call it converts the Dp sizes to pixels and draws three round-capped lines of the same
 * colour and stroke width.
 */
package app.journal.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

// Draws a vertical line with two arms meeting at its bottom end
class CanvasDividerDrawer(
    val width: Dp,
    val height: Dp,
    val inset: Dp,
    val strokeWidth: Dp,
    val color: Color
) : (DrawScope) -> Unit {
    /**
     * The center line spans the full height. Each arm runs from a side edge, inset above the
     * bottom, to the bottom center. Example at density 1: width 20dp, height 40dp and inset 8dp
     * give arms from (0,32) and (20,32) to (10,40).
     */
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val centerX = width.toPx() / 2
            // A larger inset raises the outer arm ends. An inset of zero puts the arms flat along
            // the bottom edge.
            val armStartY = height.toPx() - inset.toPx()

            //Center line
            drawLine(
                color = color,
                start = Offset(
                    x = centerX,
                    y = 0f
                ),
                end = Offset(
                    x = centerX,
                    y = height.toPx()
                ),
                strokeWidth = strokeWidth.toPx(),
                cap = StrokeCap.Round
            )

            //Left
            drawLine(
                color = color,
                start = Offset(
                    x = 0f,
                    y = armStartY
                ),
                end = Offset(
                    x = centerX,
                    y = height.toPx()
                ),
                strokeWidth = strokeWidth.toPx(),
                cap = StrokeCap.Round
            )

            //Right
            drawLine(
                color = color,
                start = Offset(
                    x = width.toPx(),
                    y = armStartY
                ),
                end = Offset(
                    x = centerX,
                    y = height.toPx()
                ),
                strokeWidth = strokeWidth.toPx(),
                cap = StrokeCap.Round
            )
        }
    }
}
