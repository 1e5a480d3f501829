/*
 * Click listener for activity-level back navigation: tag 0 pops the activity's fragment back
 * stack, and every other tag passes the activity to BundleDecoderAdapter.dispatchBackPress with
 * the same literal string.
 */
package app.ui.listeners2

import android.view.View
import com.dorrino.b2b.activity.TemplateActivity
import app.adapters.BundleDecoderAdapter

class ActivityClickListener(val activity: TemplateActivity, val tag: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(tag) {
            // Throws if fragmentManager is null.
            0 -> this.activity.fragmentManager!!.popBackStack()
            1 -> BundleDecoderAdapter.dispatchBackPress(this.activity, "\$act")
            2 -> BundleDecoderAdapter.dispatchBackPress(this.activity, "\$act")
            3 -> BundleDecoderAdapter.dispatchBackPress(this.activity, "\$act")
            else -> BundleDecoderAdapter.dispatchBackPress(this.activity, "\$act")
        }
    }
}
