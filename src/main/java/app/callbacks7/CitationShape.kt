/*
 * Traces a closed outline with straight left, top and right sides and a bottom edge that is a
 * single quadratic curve.
 */
package app.callbacks7

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

// Outline with straight sides and a curved bottom edge.
class CitationShape : (Path, Size, LayoutDirection) -> Unit {
    override fun invoke(
        receiver: Path,
        size: Size,
        layoutDirection: LayoutDirection,
    ) {
        val w = size.width
        val h = size.height
        receiver.moveTo(0f, 0f)
        receiver.lineTo(0f, h - 100f)
        // Example: with h = 400, the curve starts and ends at y = 300, and its control point at y
        // = 450 makes its middle dip to y = 375.
        receiver.quadraticTo(w / 2, h + 50f, w, h - 100f)
        receiver.lineTo(w, 0f)
        receiver.close()
    }
}
