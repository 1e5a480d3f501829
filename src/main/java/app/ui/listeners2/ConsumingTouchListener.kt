package app.ui.listeners2

import android.view.MotionEvent
import android.view.View

// Consumes every touch event so nothing underneath receives it.
class ConsumingTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning true marks each event consumed, including taps.
        return true
    }
}
