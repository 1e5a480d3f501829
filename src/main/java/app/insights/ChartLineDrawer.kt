/*
 * Draws up to two round-capped 1 dp gradient segments from one chart point, as a function object
 * that is handed a DrawScope. Each segment ends at the midpoint between this point's ratio and a
 * neighbouring ratio. Every y value comes from a ratio mapped as ratio * scale + scale. Every
 * coordinate is taken as dp, converted to pixels, and packed into an Offset with
 * InternalUtils.packTwoFloats (x in the high half, y in the low). Each gradient spans exactly the
 * same start and end as its line.
 */
package app.insights

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.util2.InternalUtils

/**
 * upperPoints and lowerPoints are the gradient colours of the upper and lower segment, and offset
 * is the x of the start point that both segments share.
 */
class ChartLineDrawer(
    private val ratio: Double,
    private val scale: Float,
    private val upperRatio: Double?,
    private val offset: Float,
    private val upperPoints: ArrayList<Color>,
    private val lowerRatio: Double?,
    private val lowerPoints: ArrayList<Color>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // A NaN ratio draws nothing at all, while a null or NaN neighbour ratio skips only
            // that side's segment.
            if (!ratio.isNaN()) {
                val middleY = (ratio * scale + scale).toFloat()

                if (upperRatio != null && !upperRatio.isNaN()) {
                    // The end sits at the average of the two ratios: ratio 0.5, upperRatio -0.5
                    // and scale 100 give middleY 150 and upperY 100.
                    val upperY = ((upperRatio + ratio) / 2 * scale + scale).toFloat()
                    drawScope.drawLine(
                        brush = Brush.linearGradient(
                            colors = upperPoints,
                            start = Offset(
                                InternalUtils.packTwoFloats(offset.dp.toPx(), middleY.dp.toPx())
                            ),
                            end = Offset(
                                InternalUtils.packTwoFloats(scale.dp.toPx(), upperY.dp.toPx())
                            )
                        ),
                        start = Offset(
                            InternalUtils.packTwoFloats(offset.dp.toPx(), middleY.dp.toPx())
                        ),
                        end = Offset(
                            InternalUtils.packTwoFloats(scale.dp.toPx(), upperY.dp.toPx())
                        ),
                        strokeWidth = 1f.dp.toPx(),
                        cap = StrokeCap.Round
                    )
                }

                if (lowerRatio != null && !lowerRatio.isNaN()) {
                    // Both segments start at (offset, middleY), but this one ends at x 0 while the
                    // upper one ends at x scale.
                    val lowerY = ((lowerRatio + ratio) / 2 * scale + scale).toFloat()
                    drawScope.drawLine(
                        brush = Brush.linearGradient(
                            colors = lowerPoints,
                            start = Offset(
                                InternalUtils.packTwoFloats(offset.dp.toPx(), middleY.dp.toPx())
                            ),
                            end = Offset(
                                InternalUtils.packTwoFloats(0f.dp.toPx(), lowerY.dp.toPx())
                            )
                        ),
                        start = Offset(
                            InternalUtils.packTwoFloats(offset.dp.toPx(), middleY.dp.toPx())
                        ),
                        end = Offset(
                            InternalUtils.packTwoFloats(0f.dp.toPx(), lowerY.dp.toPx())
                        ),
                        strokeWidth = 1f.dp.toPx(),
                        cap = StrokeCap.Round
                    )
                }
            }
        }
    }
}
