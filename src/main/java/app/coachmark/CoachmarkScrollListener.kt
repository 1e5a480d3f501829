/*
 * Refreshes the overlay's highlight on every scroll, without treating it as a step change.
 */
package app.coachmark

import android.view.ViewTreeObserver

class CoachmarkScrollListener(private val overlay: CoachmarkOverlay) :
    ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        overlay.updateTargetRect(false)
    }
}
