/*
 * Shape that draws a rounded rectangle of the given size, scaled and centered on the point, with a
 * 500 ms duration and a decelerate interpolator held once in the companion object and shared by
 * all instances. The constructor takes height before width.
 */
package shapes

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator
import java.util.concurrent.TimeUnit

class RoundRectShape(private val height: Float, private val width: Float, private val cornerRadius: Float) : Shape {
    companion object {
        private val DEFAULT_DURATION = TimeUnit.MILLISECONDS.toMillis(500)
        private val DECELERATE_INTERPOLATOR = DecelerateInterpolator(2f)
    }

    private val duration = DEFAULT_DURATION
    private val interpolator = DECELERATE_INTERPOLATOR

    override fun getInterpolator(): TimeInterpolator {
        return interpolator
    }

    override fun draw(canvas: Canvas, point: PointF, scale: Float, paint: Paint) {
        // Only the size scales, and the corner radius stays fixed. For example, width 200, height
        // 100 and scale 0.5 at point (300, 300) give x from 250 to 350 and y from 275 to 325, with
        // unscaled corners.
        val halfWidth = width / 2f * scale
        val halfHeight = height / 2f * scale
        val rect = RectF(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight)
        return canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    override fun getDuration(): Long {
        return duration
    }
}
