/*
 * Dialog button handler that retries the activity's pending purchase with its stored plan, offer,
 * product and source. It ignores which button was pressed.
 */
package app.monetization2

import android.content.DialogInterface
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity

class MiniMonetizationClickListener(private val activity: MiniMonetizationActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.retryPurchase(
            activity.pendingPlan,
            activity.pendingOffer,
            activity.pendingProduct,
            activity.pendingSource
        )
    }
}
