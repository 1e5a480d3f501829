/*
 * Turns an integer action code into a navigation step on click: 0 pops the fragment back stack, 1
 * moves to the next screen, and any other code dispatches a back press through
 * BundleDecoderAdapter.
 */
package app.ui.listeners2

import android.view.View
import app.adapters.BundleDecoderAdapter
import com.dorrino.b2b.activity.TemplateActivity

class ActionClickListener(
    private val activity: TemplateActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> activity.supportFragmentManager.popBackStack()
            1 -> activity.goToNextScreen()
            2 -> BundleDecoderAdapter.dispatchBackPress(activity,"\$act")
            3 -> BundleDecoderAdapter.dispatchBackPress(activity,"\$act")
            else ->  BundleDecoderAdapter.dispatchBackPress(activity,"\$act")
        }
    }
}
