/*
 * Makes a LinearSnapHelper line up the snapped child with the list's start edge rather than its
 * center. Only the distance is changed, and LinearSnapHelper still picks the target view.
 */
package app.callbacks2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

// Snaps the target view to the start edge of the layout, ignoring its margin and the layout's padding.
class OffsetSnapHelper: LinearSnapHelper() {
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            Rect()
            val x = layoutManager.getDecoratedLeft(targetView)
            val params = targetView.layoutParams as RecyclerView.LayoutParams
            // Example: decorated left 120, left margin 8 and padding 16 give a scroll of 96 px. A
            // negative result scrolls back.
            out[0] = x - params.leftMargin - layoutManager.paddingLeft
        } else out[0] = 0
        if (layoutManager.canScrollVertically()) {
            Rect()
            val y = layoutManager.getDecoratedTop(targetView)
            val params = targetView.layoutParams as RecyclerView.LayoutParams
            out[1] = y - params.topMargin - layoutManager.paddingTop
        } else out[1] = 0
        return out
    }
}
