package app.callbacks2

import androidx.recyclerview.widget.RecyclerView

/**
 * What a centre-zoom carousel reports to: the log [tag] of its screen and [onItemCentered], run with
 * the adapter position of the item that sits in the middle when a scroll comes to rest.
 */
class CallbackHolder(val tag: String, val onItemCentered: (Int) -> Unit = {}) {

    /** The position last reported to [onItemCentered]; -1 before the first. */
    var centeredPosition: Int = -1
        private set

    /** Finds, when the list stops scrolling, the child nearest the list's centre and reports it. */
    class ScrollListener(private val holder: CallbackHolder) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val centre = recyclerView.width / 2f
            var nearest: android.view.View? = null
            var nearestDistance = Float.MAX_VALUE
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                val distance = Math.abs((child.left + child.right) / 2f - centre)
                if (distance < nearestDistance) {
                    nearestDistance = distance
                    nearest = child
                }
            }
            val position = nearest?.let { recyclerView.getChildAdapterPosition(it) } ?: return
            if (position == RecyclerView.NO_POSITION || position == holder.centeredPosition) return
            holder.centeredPosition = position
            holder.onItemCentered(position)
        }
    }
}
