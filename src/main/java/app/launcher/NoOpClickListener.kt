package app.launcher

import android.view.View

/**
 * Takes a click and does nothing with it: set on overlays and panels so taps on them do not reach
 * the views underneath.
 */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
