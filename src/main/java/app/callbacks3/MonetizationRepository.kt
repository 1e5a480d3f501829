/*
 * Wraps Play Billing queries and subscription-backend requests as suspend functions that callers
 * can await. Each function suspends, then either starts a billing connection or enqueues a
 * Retrofit call, and passes its continuation to a listener or callback that later resumes it with
 * the outcome. Billing queries build a new BillingClient for every call. Network calls get
 * SubscriptionApi from the ServiceLocator and post JSON bodies. The callbacks log their failures
 * under logTag.
 */
package app.callbacks3

import android.os.Bundle
import app.di.ServiceLocator
import app.network.api.SubscriptionApi
import app.ui.AppRemoteController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryPurchaseHistoryParams
import kotlin.coroutines.resume
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.network.model.SubscriptionRegistrationModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine

class MonetizationRepository {

    /**
     * Public so that the callback classes can tag their error logs with it.
     */
    val logTag:String = LogHelper.makeLogTag("MonetizationRepository")
    private val instance by lazy { MyApplication.getInstance().applicationContext }


    /**
     * Suspends until ProductDetailsFetcher resumes with Play's product details for these
     * subscription ids, or with null if setup, the query or the connection fails.
     */
    suspend fun queryProductDetails(productIds: ArrayList<String>): Any? {
        return suspendCancellableCoroutine {
            // AppRemoteController is registered as this new client's purchases-updated listener.
            val billingClient =  BillingClient.newBuilder(MyApplication.getInstance()).enablePendingPurchases()
                .setListener(AppRemoteController(this)).build()
            billingClient.startConnection(ProductDetailsFetcher(it, productIds, billingClient))
        }
    }

    /**
     * Posts {"coupon": coupon} as a UTF-8 JSON body and waits for CouponApplyCallback, which
     * receives this repository, the continuation and the coupon, to resume.
     */
    suspend fun applyCoupon(coupon: String): Any? {
        return suspendCoroutine {
            val data = JSONObject()
            data.put("coupon", coupon)
            ServiceLocator.get(SubscriptionApi::class.java).postSubscription(
                "https://api.wellbeing.example/v1/app_coupon_apply_v2",
                data.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            ).enqueue(CouponApplyCallback(this, it, coupon))
        }
    }

    // The continuation is resumed by the registration callback once the request completes.
    suspend fun registerSubscription(purchaseToken: String,productId: String, price: Bundle?): Any? {
        return suspendCoroutine {
            try {
                // A request is sent only when both the token and the product id are non-empty;
                // otherwise nothing is enqueued.
                if (productId.isNotEmpty() && purchaseToken.isNotEmpty()) {
                    // The user id is taken from the current FirebaseAuth session. uid!! throws
                    // when no user is signed in, and the catch block below logs that exception.
                    ServiceLocator.get(SubscriptionApi::class.java).registerSubscription(
                        "https://billing.wellbeing.example/subscriptions",
                        SubscriptionRegistrationModel(
                            purchaseToken,
                            productId,
                            FirebaseAuth.getInstance().uid!!,
                            "SUBSCRIPTION_API_SECRET"
                        )
                    ).enqueue(SubscriptionRegisterCallback(this, it, price))
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /** Posts the user's feedback; true once any response arrived. */
    suspend fun submitFeedback(feedback: String): Boolean {
        return suspendCoroutine {
            val data = JSONObject()
            data.put("feedback", feedback)
            // The body has the same shape as in applyCoupon, with the text under the key feedback;
            // FeedbackCallback chooses the Boolean.
            ServiceLocator.get(SubscriptionApi::class.java).postSubscription(
                "https://functions.wellbeing.example/appFeedback",
                data.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            ).enqueue(FeedbackCallback(this, it))
        }
    }

    /** The subscriptions Play has on record for this user; null when billing is unavailable. */
    suspend fun fetchPaymentHistory(): List<PurchaseHistoryRecord>? {
        // Every exit path checks isActive, so a cancelled or already-resumed coroutine is never
        // resumed again.
        return suspendCancellableCoroutine { continuation ->
            val billingClient = BillingClient.newBuilder(MyApplication.getInstance()).enablePendingPurchases()
                .setListener { _, _ -> }.build()
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                        if (continuation.isActive) continuation.resume(null)
                        return
                    }
                    // Only subscription history is queried. The connection is closed as soon as
                    // the answer arrives, whatever its status.
                    billingClient.queryPurchaseHistoryAsync(
                        QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                    ) { historyResult, records ->
                        billingClient.endConnection()
                        if (continuation.isActive) {
                            continuation.resume(if (historyResult.responseCode == BillingClient.BillingResponseCode.OK) records else null)
                        }
                    }
                }

                // A disconnect before any result yields null. After a resume, isActive is false
                // and this does nothing.
                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        }
    }

    /**
     * This holds the Lazy itself rather than delegating to it, so callers read paymentUtils.value,
     * and PaymentUtils is created on first access.
     */
    val paymentUtils = lazy { com.dorrino.b2b.utils.PaymentUtils() }
}
