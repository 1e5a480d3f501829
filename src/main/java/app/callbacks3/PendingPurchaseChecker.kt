/*
 * Listens on a billing connection for subscription purchases that are completed but not yet
 * acknowledged, and passes each one to MonetizationRepository.registerSubscription. Once setup
 * succeeds it queries owned subscriptions on an IO coroutine. The continuation then resolves true
 * whatever the query returned. It resolves false when setup fails or the service disconnects.
 */
package app.callbacks3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.dorrino.b2b.persistence.ApplicationPersistence
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

internal class PendingPurchaseChecker(
    private val continuation: CancellableContinuation<Boolean>,
    private val billingClient: BillingClient,
    private val repository: MonetizationRepository
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val queryBuilder = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
            // The suspending queryPurchasesAsync extension needs a coroutine, so a detached IO
            // scope is launched; nothing here cancels it.
            CoroutineScope(Dispatchers.IO).launch {
                val purchasesResult = billingClient.queryPurchasesAsync(queryBuilder.build())
                if (purchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchasesResult.purchasesList.forEach {
                        // Only purchases that are purchased but not acknowledged qualify; pending
                        // or acknowledged ones are skipped. Only the first product id of each
                        // purchase is sent.
                        if (it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged) {
                            ApplicationPersistence.getInstance().setBooleanValue("app_restart_ack_purchase", false)
                            // registerSubscription suspends, so qualifying purchases are
                            // registered one after another inside this loop.
                            repository.registerSubscription(it.purchaseToken, it.products[0], null)
                            if (continuation.isActive)
                                continuation.resume(true)
                        }
                    }
                }
                // This is reached after the loop even when the query failed or nothing qualified,
                // so in those cases a successful setup still yields true.
                if (continuation.isActive)
                    continuation.resume(true)
            }
        } else {
            if (continuation.isActive)
                continuation.resume(false)
        }
    }

    override fun onBillingServiceDisconnected() {
        if (continuation.isActive)
            continuation.resume(false)
    }
}
