package app.adapters

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.ui.listeners2.GoalsRevampFragment2
import com.dorrino.b2b.R

/**
 * Item handler of a template screen's top menu (journal_template_top_menu), chosen by [kind]:
 * 6 is the s66 entries-for-a-period screen (GoalsRevampFragment2), whose done item submits the
 * entries and dates and moves on. Returns true only when the done item was handled.
 */
class MenuItemClickListener(private val target: Any, private val kind: Int) :
    PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.done_template_journal) return false
        return when (kind) {
            6 -> {
                (target as GoalsRevampFragment2).submitDates(true)
                true
            }
            else -> false
        }
    }
}
