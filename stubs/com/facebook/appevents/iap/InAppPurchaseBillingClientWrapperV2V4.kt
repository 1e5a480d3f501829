// Stand-in for Facebook's InAppPurchaseBillingClientWrapperV2V4 (facebook-core 17.1+; the pom serves
// facebook-core 16.0.0, which lacks it, and the registry has no newer version with it): the wrapper
// that lets the SDK log purchases made through Play Billing 2-4. Here no billing client is
// wrapped, so a query finds nothing and only the caller's completion runnable runs.
package com.facebook.appevents.iap

import android.util.Log

class InAppPurchaseBillingClientWrapperV2V4 {

    companion object {
        private const val TAG = "InAppPurchaseBillingClientWrapperV2V4"

        /** Queries the details of [productIds] of [type], then runs [completion]. */
        @JvmStatic
        fun c(
            wrapper: InAppPurchaseBillingClientWrapperV2V4,
            completion: Runnable,
            type: IAPProductType,
            productIds: List<String>
        ) {
            Log.d(TAG, "No billing client: no ${type.type} details for $productIds")
            completion.run()
        }

        /** Queries the purchases of [type] (inapp.InAppDeferredTask), then runs [completion]. */
        @JvmStatic
        fun b(wrapper: InAppPurchaseBillingClientWrapperV2V4, type: IAPProductType, completion: Runnable) {
            Log.d(TAG, "No billing client: no ${type.type} purchases")
            completion.run()
        }
    }
}
