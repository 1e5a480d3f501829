package app.adapters

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.ui.listeners2.ExpandableCardFragment
import app.ui.listeners2.OptionsMenuFragment
import app.ui.listeners2.TemplateFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity

/**
 * The options popup (menu_popup_delete) of a template step: its help item opens the template's help
 * screen (TemplateFragment) in the step's TemplateActivity, as ResultCallbackRouter kind 5 does.
 * Kind 5: an OptionsMenuFragment; kind 6: an ExpandableCardFragment.
 */
class MenuItemListener(private val target: Any, private val kind: Int) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val activity = when (kind) {
            5 -> (target as OptionsMenuFragment).activity
            else -> (target as ExpandableCardFragment).activity
        }
        return if (item?.itemId == R.id.item_action_help) {
            (activity as TemplateActivity).replaceFragment(TemplateFragment())
            true
        } else {
            false
        }
    }
}
