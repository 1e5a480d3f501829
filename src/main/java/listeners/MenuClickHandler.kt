package listeners

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.ui.listeners2.AdvisorFragment
import app.ui.listeners2.ResultListFragment
import app.ui.listeners2.TemplateFragment2
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity

/**
 * The options menu (popup_menu_options) of a template list screen; [kind] names the screen
 * (11 the advisor screen, any other a result list).
 * Its survey item opens the template's logs; other items are left unhandled.
 */
class MenuClickHandler(val target: Any, val kind: Int) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            11 -> {
                // The same options menu on the advisor screen: the survey item opens the logs too.
                val fragment = target as AdvisorFragment
                if (item.itemId == R.id.take_survey) {
                    (fragment.activity as TemplateActivity).replaceFragment(TemplateFragment2())
                    return true
                }
                return false
            }
            else -> {
                val fragment = target as ResultListFragment
                if (item.itemId == R.id.take_survey) {
                    (fragment.activity as TemplateActivity).replaceFragment(TemplateFragment2())
                    return true
                }
                return false
            }
        }
    }
}
