/*
 * Draws a black circle centred in the draw area, with nodeSpace taken as dp and converted to
 * pixels for the radius.
 */
package app.zenlemex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class DividerCanvasDrawer(
    private val nodeSpace: Float,
) : (DrawScope) -> Unit {

    override fun invoke(d: DrawScope) {
        d.drawCircle(Color.Black, with(d) { nodeSpace.dp.toPx() })
    }
}
