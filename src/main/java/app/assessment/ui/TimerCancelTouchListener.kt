/*
 * Cancels and clears ObriTraAssessmentFragment's auto-scroll timer when the user touches the
 * carousel.
 */
package app.assessment.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TimerCancelTouchListener(private val owner: ObriTraAssessmentFragment) : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Cancel the auto-scroll timer
        owner.autoScrollTimer?.let {
            owner.autoScrollTimer?.cancel()
            owner.autoScrollTimer = null
        }
        // Returning false lets the RecyclerView keep handling the touch, so scrolling by hand
        // still works.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // No implementation
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // No implementation
    }
}
