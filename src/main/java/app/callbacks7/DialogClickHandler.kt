/*
 * Handles a dialog button press with an action chosen by kind. Any nonzero kind starts a purchase
 * on a MonetizationActivity using its stored plan, offer, source and mode. Zero requests the
 * WebviewActivity's permissions.
 */
package app.callbacks7

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.dorrino.b2b.activity.WebviewActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity

class DialogClickHandler(target: AppCompatActivity, val kind: Int) : DialogInterface.OnClickListener {

    val target = target

    override fun onClick(dialog: DialogInterface?, which: Int) {

        // The target must be the activity type that matches kind, or the cast throws.
        if (kind != 0) {
            (target as MonetizationActivity).startPurchase(target.purchasePlan, target.purchaseOffer, target.purchaseSource, target.purchaseMode)
        } else {
            val activity = target as WebviewActivity
            ActivityCompat.requestPermissions(activity, activity.permissions, activity.permissionRequestCode)
        }

    }
}
