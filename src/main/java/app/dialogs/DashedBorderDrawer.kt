/*
 * Draws a dashed outline of a rounded shape over the composable's own content. It uses the current
 * size and layout direction, so the corners follow right-to-left layouts.
 */
package app.dialogs

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class DashedBorderDrawer(
    val shape: RoundedCornerShape,
    val strokeWidth: Dp,
    val dashLength: Dp,
    val gapLength: Dp,
    val strokeCap: StrokeCap,
    val brush: Brush
) : (ContentDrawScope) -> Unit {

    override fun invoke(p1: ContentDrawScope) {
        val size = p1.size
        val layoutDirection = p1.layoutDirection
        var outline = shape.createOutline(size, layoutDirection, p1)
        // dashLength is the length of a drawn portion of path
        // gapLength is the length of an empty portion of path
        val dashArray = with(p1) { floatArrayOf(dashLength.toPx(), gapLength.toPx()) }
        val dashStyle = Stroke(
            width = with(p1) { strokeWidth.toPx() },
            cap = strokeCap,
            pathEffect = PathEffect.dashPathEffect(dashArray, 0.0f)
        )
        // Content is drawn first so the border lands on top of it. The stroke is centred on the
        // outline, so half its width falls outside the shape.
        p1.drawContent()
        p1.drawOutline(outline, brush, style = dashStyle)
    }
}
