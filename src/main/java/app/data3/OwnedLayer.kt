package app.data3

import app.geometry.MutableBounds
import app.graphics.DrawCanvas
import app.graphics.LayerShape
import app.layer.LayerPaint

/**
 * Sizes, positions and points travel as single Long values, and inverse reverses the direction of
 * mapping for bounds and offsets.
 */
interface OwnedLayer {
    fun drawLayer(canvas: UiNodeCoordinator.LayerDrawer, parentLayer: ParentLayer?)

    fun updateDisplayList()

    fun invalidate()

    fun updateLayerShape(shape: LayerShape)

    fun resizeTo(densityPx: Long)

    fun movePosition(densityPx: Long)

    fun transformBounds(bounds: MutableBounds, inverse: Boolean)

    fun mapOffset(point: Long, inverse: Boolean): Long

    fun getMatrix(matrix: FloatArray)

    fun invertMatrix(matrix: FloatArray)

    fun drawWithCanvas(canvas: DrawCanvas, paint: LayerPaint)

    fun isInLayer(point: Long): Boolean

    fun destroy()
}
