package app.spotlight

import android.graphics.PointF
import android.view.View
import app.animation.AnimationConfig
import shapes.CircleShape
import shapes.Shape

/**
 * Immutable result of Builder; view may be null when the target has no backing view.
 */
class SpotlightTarget(
    val anchor: PointF,
    val shape: Shape,
    val effect: AnimationConfig,
    val view: View?
) {
    class Builder {
        var anchor: PointF
        var shape: Shape
        val effect: AnimationConfig
        var view: View? = null

        companion object {
            /**
             * Shared defaults: every builder starts from these same instances, so mutating the
             * PointF would change all builders.
             */
            val DEFAULT_ANCHOR = PointF(0f, 0f)
            val defaultShape = CircleShape()
            val defaultEffect = AnimationConfig()
        }

        init {
            anchor = DEFAULT_ANCHOR
            shape = defaultShape
            effect = defaultEffect
        }

        /** The view laid over the dimmed screen while this target shows (same as [view]). */
        var overlay: View?
            get() = view
            set(value) {
                view = value
            }

        /** Points the target at the centre of [v]. */
        fun setAnchor(v: View): Builder {
            anchorToViewCenter(v)
            return this
        }

        fun build(): SpotlightTarget {
            return SpotlightTarget(anchor, shape, effect, view)
        }

        // Places the anchor at the center of the view, in window coordinates.
        fun anchorToViewCenter(v: View) {
            val coordinates = IntArray(2)
            // Fills [x, y] of the view's top-left corner in window coordinates; e.g. (100, 200)
            // with a 50x40 view gives anchor (125, 220).
            v.getLocationInWindow(coordinates)
            anchor = PointF(
                coordinates[0].toFloat() + v.width / 2f,
                coordinates[1].toFloat() + v.height / 2f
            )
        }
    }
}
