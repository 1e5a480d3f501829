/*
 * Scrolls the page to a saved position and then pulses the view for one item, either a top-level
 * row or a sub-activity inside a grouped row. As a Runnable, it can be posted to run later. Each
 * lookup step catches its own failure, logs it with the fragment's tag and ends the run. The
 * started animator gets a listener built from the fragment and is stored on the fragment.
 */
package app.library.listeners

import android.view.View
import android.widget.LinearLayout
import app.library.adapter.LibraryCollectionsAdapter
import app.ui.binding2.HomeContentBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryCollectionDetailFragment
import com.dorrino.b2b.utils.LogHelper

class ScrollPulseRunnable(
    private val binding: HomeContentBinding,
    private val scrollPosition: Float?,
    private val itemPosition: LibraryCollectionsAdapter.ItemPosition,
    private val fragment: LibraryCollectionDetailFragment
) : Runnable {

    override fun run() {
        binding.apply {
            try {
                val pos = itemPosition
                val recyclerView = binding.recyclerView
                try {
                    scrollView.fling(0)
                    // A null scrollPosition throws here, and the catch ends the run before any
                    // view is looked up.
                    scrollView.smoothScrollTo(0, scrollPosition!!.toInt())
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                    return
                }
                // index is used with getChildAt, so it counts currently attached child views, not
                // adapter positions.
                val index = pos.index
                var target: View? = null
                if (pos.inGroup) {
                    val subIndex = pos.childIndex
                    try {
                        // A grouped item without a childIndex leaves target null, so nothing
                        // pulses.
                        if (subIndex != null) {
                            val parentView = recyclerView.getChildAt(index)
                            if (parentView != null) {
                                val subActivityContainer = parentView.findViewById<LinearLayout?>(R.id.llActivityContainer)
                                if (subActivityContainer != null) {
                                    // E.g. index 2 with childIndex 1 takes the second child of
                                    // llActivityContainer inside the third attached row.
                                    target = subActivityContainer.getChildAt(subIndex)?.findViewById(R.id.clBackgroundForCompleteShader)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.e(fragment.logTag, e)
                        return
                    }
                } else {
                    try {
                        target = recyclerView.getChildAt(index)?.findViewById(R.id.clCompleteShaderRoot)
                    } catch (e: Exception) {
                        LogHelper.e(fragment.logTag, e)
                        return
                    }
                }
                if (target != null) {
                    // The target is made visible before the pulse starts with arguments 1500L and
                    // 1.3f.
                    target.visibility = View.VISIBLE

                    val animator = fragment.animUtils.showPulseEffect(target, 1500L, 1.3f)
                    animator.addListener(
                        LibraryCollectionDetailFragment.PulseAnimationListener(
                            target, fragment
                        )
                    )
                    // Kept on the fragment's pulseAnimator field; a later run overwrites it with
                    // its own animator.
                    fragment.pulseAnimator = animator
                }

            } catch (e: Exception) {
                LogHelper.e(fragment.logTag, e)
            }
        }
    }
}
