/*
 * Contract for animated shapes: each supplies its own interpolator and duration, and draws itself
 * at a point scaled by a factor.
 */
package shapes

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface Shape {
    fun getInterpolator(): TimeInterpolator
    fun draw(canvas: Canvas, point: PointF, scale: Float, paint: Paint)
    fun getDuration(): Long
}
