package app.callbacks

import android.view.View
import app.mood2.TrackerRevampModel

/**
 * Called when the user picks "bind" on a tracker history row, with the row's view, its entry and
 * its position in the list.
 */
fun interface ItemBindCallback {
    fun bind(view: View, item: TrackerRevampModel, position: Int)
}
