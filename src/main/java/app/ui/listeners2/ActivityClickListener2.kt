/*
 * Handles a click by branching on the mode fixed at construction: 0 pops the activity's fragment
 * back stack, 1 passes the activity to the back-press dispatcher, and any other value shows the
 * next screen.
 */
package app.ui.listeners2

import app.adapters.BundleDecoderAdapter
import android.view.View
import com.dorrino.b2b.activity.TemplateActivity

/**
 * Click handler for the template activity; [mode] selects the action.
 */
class ActivityClickListener2(
    val activity: TemplateActivity,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val fragmentHost = activity.supportFragmentManager
                fragmentHost!!.popBackStack()
            }
            1 -> {
                BundleDecoderAdapter.dispatchBackPress(activity, "\$act")
            }
            else -> {
                // Every mode other than 0 and 1, including negative values, lands here.
                activity.showNextScreen()
            }
        }
    }
}
