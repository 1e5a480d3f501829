package app.ui.listeners2

import android.view.View

/**
 * Holder of the click contract for plain string lists (torlelor.StringListAdapter).
 */
object StringListHost {
    interface ItemClickListener {
        fun itemClicked(pos: Int, view: View, item: String)
    }
}
