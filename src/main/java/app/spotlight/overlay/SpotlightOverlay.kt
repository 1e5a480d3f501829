package app.spotlight.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import app.spotlight.SpotlightTarget

/**
 * A coach-mark tour over an activity: a dimmed layer with a hole cut around one target at a
 * time, the target's own overlay view laid on top. Targets are shown in the order given to
 * [Builder.setTargets]; stepping past the last one ends the tour.
 */
class SpotlightOverlay private constructor(
    private val container: ViewGroup,
    private val targets: Array<out SpotlightTarget>,
    private val backgroundColor: Int,
    private val duration: Long,
    private val animation: TimeInterpolator,
    private val listener: Listener?,
) {
    /** Index of the target on screen, -1 before [start] and after the tour ends. */
    var currentIndex: Int = -1
        private set

    private val spotlightView = SpotlightView(container.context, backgroundColor)

    interface Listener {
        fun onStarted()
        fun onEnded()
    }

    /** Adds the dimmed layer over the activity and shows the first target. */
    fun start() {
        if (spotlightView.parent != null) return
        container.addView(
            spotlightView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        spotlightView.alpha = 0f
        ObjectAnimator.ofFloat(spotlightView, View.ALPHA, 0f, 1f).apply {
            duration = this@SpotlightOverlay.duration
            interpolator = animation
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    listener?.onStarted()
                }
            })
            start()
        }
        show(0)
    }

    /** Moves to the next target, or ends the tour after the last one. */
    fun next() {
        show(currentIndex + 1)
    }

    /** Shows the target at [index]; an index outside the targets ends the tour. */
    fun show(index: Int) {
        if (spotlightView.parent == null) return
        if (index < 0 || index >= targets.size) {
            finish()
            return
        }
        currentIndex = index
        spotlightView.showTarget(targets[index])
    }

    /** Fades the layer out and removes it; the listener hears onEnded once. */
    fun finish() {
        if (spotlightView.parent == null) return
        ObjectAnimator.ofFloat(spotlightView, View.ALPHA, spotlightView.alpha, 0f).apply {
            duration = this@SpotlightOverlay.duration
            interpolator = animation
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    spotlightView.clearTarget()
                    container.removeView(spotlightView)
                    currentIndex = -1
                    listener?.onEnded()
                }
            })
            start()
        }
    }

    class Builder(private val activity: Activity) {
        private var targets: Array<out SpotlightTarget> = emptyArray()
        var backgroundColor: Int = DEFAULT_BACKGROUND
        var duration: Long = DEFAULT_DURATION
        var animation: TimeInterpolator = DEFAULT_ANIMATION
        var listener: Listener? = null

        fun setTargets(vararg targets: SpotlightTarget): Builder {
            require(targets.isNotEmpty()) { "targets should not be empty" }
            this.targets = targets
            return this
        }

        fun build(): SpotlightOverlay {
            val container = activity.window.decorView as ViewGroup
            return SpotlightOverlay(container, targets, backgroundColor, duration, animation, listener)
        }

        companion object {
            private val DEFAULT_BACKGROUND = Color.argb(0xB3, 0, 0, 0)
            private const val DEFAULT_DURATION = 1000L
            private val DEFAULT_ANIMATION: TimeInterpolator = DecelerateInterpolator(2f)
        }
    }

    /** Draws the dimmed background with the current target's shape cleared out of it. */
    private class SpotlightView(context: Context, private val dimColor: Int) : FrameLayout(context) {
        private val backgroundPaint = Paint().apply { color = dimColor }
        private val shapePaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        private var target: SpotlightTarget? = null
        private var scale = 0f
        private var shapeAnimator: ValueAnimator? = null

        init {
            setWillNotDraw(false)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // The layer swallows taps so the screen underneath is not reached during the tour.
            isClickable = true
        }

        fun showTarget(next: SpotlightTarget) {
            clearTarget()
            target = next
            next.view?.let { overlay ->
                (overlay.parent as? ViewGroup)?.removeView(overlay)
                addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            shapeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = next.shape.getDuration()
                interpolator = next.shape.getInterpolator()
                addUpdateListener {
                    scale = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }

        fun clearTarget() {
            shapeAnimator?.cancel()
            shapeAnimator = null
            target?.view?.let { removeView(it) }
            target = null
            scale = 0f
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
            target?.let { it.shape.draw(canvas, it.anchor, scale, shapePaint) }
        }
    }
}
