package app.callbacks2

import androidx.fragment.app.Fragment
import app.ui.binding2.ListScreenBinding
import com.dorrino.b2b.utils.LogHelper

/**
 * A fragment that pages through captions over a horizontal list: the list snaps with
 * [OffsetSnapHelper], [CarouselScrollListener] records the snapped [selectedIndex] and fades the
 * caption of [pages] at that index in. Only the members its listeners use are here.
 */
open class PagerFragment : Fragment() {
    /** Caption text per list position. */
    var pages: List<String> = emptyList()

    /** Position of the snapped item; -1 when none is snapped. */
    var selectedIndex: Int = 0

    /** The view binding while the view exists, null otherwise. */
    var binding: ListScreenBinding? = null

    val logTag = LogHelper.makeLogTag("PagerFragment")

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Handles clicks on the list's slides (see [PositionClickListener]). */
    inner class SlideAdapter {
        /** Scrolls the clicked slide into the snapped place; the scroll listener then swaps the caption. */
        fun onItemClick(position: Int) {
            if (position < 0 || !isAdded) return
            binding?.list?.smoothScrollToPosition(position)
        }
    }
}
