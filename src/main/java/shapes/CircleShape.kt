/*
 * Shape that draws a circle centered on the given point with radius 100 times scale, and reports a
 * 500 ms duration with a decelerate interpolator.
 */
package shapes

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.DecelerateInterpolator
import java.util.concurrent.TimeUnit

class CircleShape : Shape {
    companion object {
        /**
         * Converting milliseconds to milliseconds returns the value unchanged, so the duration is
         * 500.
         */
        private val DEFAULT_DURATION = TimeUnit.MILLISECONDS.toMillis(500)
        private val DECELERATE_INTERPOLATOR = DecelerateInterpolator(2f)
    }

    private val duration = DEFAULT_DURATION
    private val interpolator = DECELERATE_INTERPOLATOR

    override fun getInterpolator(): TimeInterpolator {
        return interpolator
    }

    override fun draw(canvas: Canvas, point: PointF, scale: Float, paint: Paint) {
        // At scale 0.5 the radius is 50 canvas units.
        return canvas.drawCircle(point.x, point.y, 100f * scale, paint)
    }

    override fun getDuration(): Long {
        return duration
    }
}
