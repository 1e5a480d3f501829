package app.adapters

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.ui.listeners2.GoalsOptionsFragment
import com.dorrino.b2b.R

/**
 * Item handler of a template screen's top menu (journal_template_top_menu), chosen by [kind]:
 * 8 is the s59 answer screen (GoalsOptionsFragment), whose done item does what its continue
 * button does. Returns true only when the done item was handled.
 */
class JournalComposeConfirmDialog(private val target: Any, private val kind: Int) :
    PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.done_template_journal) return false
        return when (kind) {
            8 -> {
                val fragment = target as GoalsOptionsFragment
                fragment.binding?.continueButton?.performClick()
                true
            }
            else -> false
        }
    }
}
