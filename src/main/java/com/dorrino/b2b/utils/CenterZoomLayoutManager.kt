/*
 * Scales every visible child after each layout pass and after each scroll along the list's own
 * axis. A child's distance from the centre shrinks it linearly, down to a floor.
 */
package com.dorrino.b2b.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A linear list whose items grow as they near the middle: an item at the centre is drawn at full
 * size, one [shrinkDistance] (a fraction of the list's width) away or further at 1 - [shrinkAmount].
 */
class CenterZoomLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    private val shrinkAmount: Float = 0.15f,
    private val shrinkDistance: Float = 0.9f
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Scaling here means the first frame, before any scroll, already shows the items at their
     * sizes.
     */
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        // A scroll across the other axis moves nothing, so the children keep their scale.
        if (orientation == HORIZONTAL) scaleChildren()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        if (orientation == VERTICAL) scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val horizontal = orientation == HORIZONTAL
        val size = if (horizontal) width else height
        // Before measuring, the size is 0, which would make d1 zero and divide by zero below. So
        // scaling is skipped until the view has a size.
        if (size == 0) return
        val middle = size / 2f
        val d1 = shrinkDistance * size
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMiddle = if (horizontal) (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            else (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
            // For example, with a width of 1000 and the defaults, middle is 500 and d1 is 900. A
            // child centred at 200 has d = 300, so its scale is 1 - 0.15 × 300/900 = 0.95. A child
            // centred at 1500 is capped at d = 900, giving 0.85.
            val d = min(d1, abs(middle - childMiddle))
            val scale = 1f - shrinkAmount * d / d1
            // Both axes get the same scale, which keeps the item's aspect ratio.
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
