package app.monetization

import android.content.Intent
import androidx.fragment.app.Fragment
import app.callbacks3.MonetizationViewModel
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity

/**
 * Buys the plan a selling fragment's card asked for: in MonetizationActivity directly, elsewhere
 * (a template's plans step) by opening MonetizationActivity with the plan, which buys it once its
 * plans have loaded.
 */
internal fun Fragment.buyThroughMonetization(request: MonetizationViewModel.PurchaseRequest, source: String) {
    val host = activity
    if (host is MonetizationActivity) {
        host.startPurchase(request.productId, request.offerToken, source, com.android.billingclient.api.BillingClient.ProductType.SUBS)
        return
    }
    startActivity(
        Intent(requireContext(), MonetizationActivity::class.java)
            .putExtra("source", source)
            .putExtra("plan", request.productId)
            .putExtra("offer", request.offerToken)
    )
}
