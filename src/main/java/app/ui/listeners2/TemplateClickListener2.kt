/*
 * Handles a click for a TemplateActivity by the action code fixed at construction: code 1 pops the
 * fragment back stack, and every other code, 0 included, calls
 * BundleDecoderAdapter.dispatchBackPress with the activity.
 */
package app.ui.listeners2

import android.view.View
import app.adapters.BundleDecoderAdapter
import com.dorrino.b2b.activity.TemplateActivity

class TemplateClickListener2(activity2: TemplateActivity,  actionType: Int) :
    View.OnClickListener {

    val activity = activity2
    val action = actionType

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                BundleDecoderAdapter.dispatchBackPress(activity, "\$act")
            }
            1 -> {
                activity.supportFragmentManager.popBackStack()
            }
            else -> {
                BundleDecoderAdapter.dispatchBackPress(activity, "\$act")
            }

        }
    }
}
