package app.carousel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the carousel's [CarouselFragment.scrollPosition] on the card that settled in view, so the
 * auto-scroll timer goes on from the card the user swiped to.
 */
class CarouselListener(private val fragment: CarouselFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?: RecyclerView.NO_POSITION
        if (position != RecyclerView.NO_POSITION) fragment.scrollPosition = position
    }
}
