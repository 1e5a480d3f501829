/*
 * Draws the same figure as DividerCanvasDrawer: a black circle centred in the area, radius
 * nodeSpace dp in pixels.
 */
package app.zenlemex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class SpacerCanvasDrawer(
    private val nodeSpace: Float,
) : (DrawScope) -> Unit {

    override fun invoke(d: DrawScope) {
        d.drawCircle(Color.Black, with(d) { nodeSpace.dp.toPx() })
    }
}
