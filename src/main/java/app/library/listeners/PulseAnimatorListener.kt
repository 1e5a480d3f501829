/*
 * Hides the pulse view when its animator ends or is cancelled and does nothing on start or repeat.
 * Any error while hiding is logged under the fragment's logTag instead of thrown.
 */
package app.library.listeners

import android.animation.Animator
import android.view.View
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.utils.LogHelper

class PulseAnimatorListener(
    private val pulseView: View,
    private val fragment: LibraryShortCourseDetailFragment
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        try {
            pulseView.visibility = View.GONE
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, e)
        }
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * A cancelled pulse is hidden the same way, so an interrupted animation also leaves the view
     * gone.
     */
    override fun onAnimationCancel(animation: Animator) {
        try {
            pulseView.visibility = View.GONE
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, e)
        }
    }
}
