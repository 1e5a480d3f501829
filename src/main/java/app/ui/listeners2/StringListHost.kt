package app.ui.listeners2

import android.view.View

/**
 * Holder of the click contract for plain string lists (torlelor.StringListAdapter).
 */
object StringListHost {
    interface ItemClickListener {
        /** The screen the clicked list lies on. */
        val outer: CustomBackFragment

        fun itemClicked(pos: Int, view: View, item: String)
    }
}
