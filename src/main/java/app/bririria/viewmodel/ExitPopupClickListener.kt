/*
 * Click handler bound to one dialog; the type fixed at construction decides, on every click,
 * whether an analytics event is sent before the dialog closes.
 */
package app.bririria.viewmodel

import android.app.Dialog
import android.view.View
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle

class ExitPopupClickListener(
    val dialog: Dialog,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // type 0 only closes the popup; any other type also logs the exit choice
        when (type) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                val analyticsBundle = getAnalyticsBundle()
                // The day value sent is always 0, whatever the popup showed.
                analyticsBundle.putInt("day", 0)
                fireAnalytics("assessment_exit_popup_no", analyticsBundle)
                dialog.dismiss()
            }
        }
    }

}
