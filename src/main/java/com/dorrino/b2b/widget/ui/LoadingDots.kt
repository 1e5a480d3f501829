package com.dorrino.b2b.widget.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * A row of four dots that bounce one after another while the view is shown, as the app's loading
 * indicator. Each dot rises for its own quarter of a one-second loop.
 */
class LoadingDots @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val dotSize = 8 * density
    private val spacing = 6 * density
    private val bounce = DOT_COUNT * 2 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private var progress = 0f

    /** The running dot animation; a caller that ends it for good may release it by setting null. */
    var animator: ValueAnimator? = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = DOT_COUNT * DOT_DURATION_MS
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (DOT_COUNT * (dotSize + spacing)).toInt() + paddingLeft + paddingRight
        val height = (dotSize + bounce).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rowWidth = DOT_COUNT * dotSize + (DOT_COUNT - 1) * spacing
        val left = paddingLeft + (width - paddingLeft - paddingRight - rowWidth) / 2
        val radius = dotSize / 2
        val baseline = height - paddingBottom - radius
        for (index in 0 until DOT_COUNT) {
            // Within its own quarter of the loop a dot goes up and back down along a sine arc.
            val local = progress * DOT_COUNT - index
            val lift = if (local in 0f..1f) Math.sin(Math.PI * local).toFloat() * bounce else 0f
            canvas.drawCircle(left + index * (dotSize + spacing) + radius, baseline - lift, radius, paint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        val animator = animator ?: return
        if (isAttachedToWindow && isShown) {
            if (!animator.isStarted) animator.start()
        } else {
            animator.cancel()
        }
    }

    private companion object {
        const val DOT_COUNT = 4
        const val DOT_DURATION_MS = 250L
    }
}
