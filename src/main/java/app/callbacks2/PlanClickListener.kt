/*
 * Handles clicks on a plus selling screen. Mode 0 works as back navigation through the selling
 * host. Any other mode selects the monthly plan and logs a sku click event, and does nothing while
 * a purchase is in progress.
 */
package app.callbacks2

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper

class PlanClickListener(val screen: PlusSellingScreen, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 0) {
            screen.sellingHost().onBackClicked()
            return
        }

        if (!screen.purchaseInProgress) {
            // When the current SKU is already monthly, the screen's monthlySkuId is used and
            // nothing changes if it is null; otherwise a fixed id is set and
            // updateSkuSelection(false) is called.
            if (screen.currentSku?.subscriptionPeriod == "monthly") {
                val monthlySkuId = screen.monthlySkuId
                if (monthlySkuId != null) {
                    screen.selectedSkuId = monthlySkuId
                    screen.selectPlan("monthly")
                }
            } else {
                screen.selectedSkuId = "ip_plus_monthly"
                screen.updateSkuSelection(false)
            }
            // Views are refreshed only in the non-monthly case, after selectedSkuId has been set.
            if (screen.currentSku?.subscriptionPeriod != "monthly") {
                screen.refreshPlanViews()
            }
            // The event parameters are the same whichever branch ran.
            val plusBundle = Bundle()
            plusBundle.putString("variant", "0")
            plusBundle.putString("package", "plus")
            plusBundle.putString("plan", "monthly")
            AnalyticsHelper.logEvent("selling_screen_sku_click", plusBundle)
        }
    }
}
