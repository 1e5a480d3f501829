package itemdispatch

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import app.ui.listeners2.TemplateFragment
import app.ui.listeners2.TemplateFragment2
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity

/**
 * The header options menu (popup_menu_options) of a template step; [kind] names the step
 * (6: ActivityBackFragment2, 7: ScreenHost or MenuOwnerFragment, 8: OpenGoalsEvent); each step
 * is read only as a fragment of a TemplateActivity:
 * "Help" opens the template's help screen (TemplateFragment), as MenuItemListener does, and
 * "Take survey" the template's logs (TemplateFragment2), as MenuClickHandler does.
 */
class MenuItemDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val activity = (target as Fragment).activity as TemplateActivity
        return when (item?.itemId) {
            R.id.menu_template -> {
                activity.showFragment(TemplateFragment())
                true
            }
            R.id.take_survey -> {
                activity.showFragment(TemplateFragment2())
                true
            }
            else -> false
        }
    }
}
