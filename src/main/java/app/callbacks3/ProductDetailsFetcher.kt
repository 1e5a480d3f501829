/*
 * Listens on a billing connection and, once setup succeeds, asks Play for subscription details of
 * the given product ids. It resumes the waiting queryProductDetails call with the returned list. A
 * failed setup, a failed query and a disconnect each resume with null, and every resume is guarded
 * by isActive so only the first outcome is delivered.
 */
package app.callbacks3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

internal class ProductDetailsFetcher(
    private val continuation: CancellableContinuation<Any?>,
    private val productIds: ArrayList<String>,
    private val billingClient: BillingClient
) :
    BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The product list is built on an IO coroutine; the query itself is asynchronous and
            // answers through its callback.
            CoroutineScope(Dispatchers.IO).launch {
                val productList = ArrayList<QueryProductDetailsParams.Product>()
                // Every id is typed as a subscription: ids "a" and "b" give a query with two SUBS
                // products.
                productIds.forEach {
                    productList.add(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                            .setProductType(BillingClient.ProductType.SUBS).build()
                    )
                }
                val queryProduct =
                    QueryProductDetailsParams.newBuilder().setProductList(productList).build()
                // The lambda's billingResult shadows the setup result, so only the query's own
                // response code chooses between the list and null.
                billingClient.queryProductDetailsAsync(queryProduct) { billingResult, productDetailsList ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (continuation.isActive) continuation.resume(productDetailsList)
                    } else {
                        if (continuation.isActive) continuation.resume(null)
                    }
                }
            }
        } else {
            if (continuation.isActive) continuation.resume(null)
        }
    }

    override fun onBillingServiceDisconnected() {
        if (continuation.isActive) continuation.resume(null)
    }
}
