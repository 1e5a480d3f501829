/*
 * Suspends while pending purchases are checked after an app restart; otherwise it resumes with
 * false at once. The check runs only when the persisted restart flag is set and the application
 * has not yet handled acknowledgement. The Boolean result is discarded by await.
 */
package app.callbacks3

import app.data.AnalyticsLogger
import com.android.billingclient.api.BillingClient
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.persistence.ApplicationPersistence
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PurchaseRestartAck(private val viewModel: MonetizationViewModel) {
    suspend fun await() {
        val repository = viewModel.repository
        suspendCancellableCoroutine<Boolean> { continuation ->
            // After an app restart, reconnect billing so pending purchases can be acknowledged
            if (ApplicationPersistence.getInstance().getBooleanValue("app_restart_ack_purchase", false)) {
                if (!MyApplication.getInstance().purchaseAckHandled) {
                    val billingClient = BillingClient.newBuilder(MyApplication.getInstance()).enablePendingPurchases().setListener(AnalyticsLogger(repository)).build()
                    billingClient.startConnection(PendingPurchaseChecker(continuation, billingClient, repository))
                    // Returning here leaves the coroutine suspended until the continuation passed
                    // to PendingPurchaseChecker is resumed.
                    return@suspendCancellableCoroutine
                }
            }
            // Skips resuming a continuation that was already cancelled.
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }
}
