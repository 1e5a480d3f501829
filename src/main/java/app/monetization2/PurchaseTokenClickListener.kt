/*
 * Dialog button handler shared by two purchase activities. It dismisses the dialog, then passes
 * the activity's purchase token to that activity's view model.
 */
package app.monetization2

import android.content.DialogInterface
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity

class PurchaseTokenClickListener(private val activityRef: Any, private val activityType: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // A value of 0 means MiniMonetizationActivity. Any other value casts to
        // MonetizationActivity, so a mismatched activityRef throws ClassCastException.
        if (activityType == 0) {
            (activityRef as MiniMonetizationActivity).run {
                dialog.dismiss()
                viewModel.processPurchaseToken(purchaseToken)
            }
        } else {
            (activityRef as MonetizationActivity).run {
                dialog.dismiss()
                viewModel.processPurchaseToken(purchaseToken)
            }
        }
    }
}
