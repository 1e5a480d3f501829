/*
 * Routes a popup menu choice to one of three prepared actions by menu item id: edit, remove or
 * bind. The chosen action runs synchronously inside the click callback, and a null item throws at
 * the non-null assertion.
 */
package app.tracker.adapters

import android.view.MenuItem
import android.widget.PopupMenu
import com.dorrino.b2b.R

class ItemMenuClickListener(private val editAction: EditItemAction, private val bindAction: BindItemAction, private val removeAction: RemoveItemAction) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            R.id.mood_history_edit -> {
                editAction.invoke()
                true
            }
            R.id.mood_history_remove -> {
                removeAction.invoke()
                true
            }
            R.id.mood_history_bind -> {
                bindAction.invoke()
                true
            }
            else -> {
                // Unknown ids return false so the click is reported as not handled.
                false
            }
        }
    }
}
