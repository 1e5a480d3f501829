package app.ui.callbacks2

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener that always consumes the event; [kind] 0 turns a finished touch into a click.
 */
class ActionTouchListener(val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Only ACTION_UP triggers the click, so a single touch fires once even though
                // every event is consumed.
                if (event.action == MotionEvent.ACTION_UP) {
                    v.performClick()
                }
            }
        }
        // Returning true consumes every event, so the view's own click and long-press handling
        // never runs for it.
        return true
    }
}
