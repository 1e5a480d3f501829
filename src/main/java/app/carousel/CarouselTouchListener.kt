/*
 * Turns off the carousel's auto-scroll on the first touch. Intercepting any event clears the
 * fragment's flag, cancels and drops its timer, and detaches this listener, so this work runs only
 * once.
 */
package app.carousel

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.binding.CarouselBinding

class CarouselTouchListener(private val fragment: CarouselFragment, private val binding: CarouselBinding) : RecyclerView.OnItemTouchListener {

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    // Stops the automatic scrolling once the user touches the carousel
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        with(fragment) {
            autoScrollEnabled = false
            autoScrollTimer?.cancel()
            autoScrollTimer = null
        }
        (binding.recyclerView as RecyclerView).removeOnItemTouchListener(this)
        // Returning false lets the touch reach the list as usual.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
