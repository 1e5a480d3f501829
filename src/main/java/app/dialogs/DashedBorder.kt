package app.dialogs

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/** Draws the shape's outline behind the content as a dashed line of the given stroke width. */
fun Modifier.dashedBorder(color: Color, shape: Shape, strokeWidth: Dp, dashLength: Dp, gapLength: Dp): Modifier =
    drawBehind {
        val outline = shape.createOutline(size, layoutDirection, this)
        val effect = PathEffect.dashPathEffect(floatArrayOf(dashLength.toPx(), gapLength.toPx()), 0f)
        drawOutline(outline, color, style = Stroke(width = strokeWidth.toPx(), pathEffect = effect))
    }
