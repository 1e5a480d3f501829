/*
 * Declares the operations of a drawable layer: drawing to a canvas, rebuilding its display list,
 * invalidating, updating its shape, size and position, mapping bounds and offsets through its
 * matrix or the inverse, hit testing and destruction. Sizes, positions and points are passed as
 * packed Long values.
 */
package app.data3

import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.layer.GraphicsLayer

interface OwnedLayer {
    fun drawLayer(canvas: Canvas, parentLayer: GraphicsLayer?)

    fun updateDisplayList()

    fun invalidate()

    fun updateLayerShape(shape: GraphicsLayerScope)

    fun resizeTo(densityPx: Long)

    fun movePosition(densityPx: Long)

    fun transformBounds(bounds: MutableRect, inverse: Boolean)

    fun mapOffset(point: Long, inverse: Boolean): Long

    fun getMatrix(matrix: FloatArray)

    fun invertMatrix(matrix: FloatArray)

    fun drawWithCanvas(canvas: Canvas, paint: Paint)

    fun isInLayer(point: Long): Boolean

    fun destroy()
}
