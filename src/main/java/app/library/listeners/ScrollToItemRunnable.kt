/*
 * Runs from the scroll view's queue. It stops any fling, smooth-scrolls to the child's y offset
 * and, if that child has an iv_pulse view, makes it visible and passes it to the fragment's
 * pulseContext.showPulseEffect with 1500L and 1.3f. The returned animator gets a
 * PulseAnimatorListener and is stored as the fragment's pulseAnimator.
 */
package app.library.listeners

import android.view.View
import app.ui.binding2.DetailBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.utils.LogHelper

class ScrollToItemRunnable(
    private val detailBinding: DetailBinding,
    private val targetView: Float,
    private val index: Int,
    private val fragment: LibraryShortCourseDetailFragment
) : Runnable {
    override fun run() {
        try {
            detailBinding.scrollView.fling(0)
            // toInt truncates toward zero, so a y of 412.7 scrolls to 412.
            detailBinding.scrollView.smoothScrollTo(0, targetView.toInt())
            val view = detailBinding.container.getChildAt(index)
            val ivPulse: View? = view?.findViewById(R.id.iv_pulse)
            if (ivPulse != null) {
                ivPulse.visibility = View.VISIBLE
                val pulseAnimator =
                    fragment.pulseContext.showPulseEffect(ivPulse, 1500L, 1.3f)
                pulseAnimator.addListener(PulseAnimatorListener(ivPulse, fragment))
                fragment.pulseAnimator = pulseAnimator
            }
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, e)
        }
    }
}
