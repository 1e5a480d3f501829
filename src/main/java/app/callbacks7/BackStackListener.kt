/*
 * Each time the back stack changes and the activity's fragment back stack has emptied, this resets
 * the Utils back-stack clearing flag.
 */
package app.callbacks7

import androidx.fragment.app.FragmentManager
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.Utils

class BackStackListener(val activity: TemplateActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Utils.setClearingFragmentBackStack(false)
        }
    }

}
