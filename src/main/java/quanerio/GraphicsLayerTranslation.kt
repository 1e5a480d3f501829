/*
 * Shifts a graphics layer up by distance times scale; for example, 10 and 0.5 give -5.
 */
package quanerio

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerTranslation(
    private val distance: Float,
    private val scale: Float
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.translationY = -distance * scale
    }
}
