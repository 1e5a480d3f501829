// Stand-in for the product type enum of Facebook's in-app purchase logging (facebook-core 17.1+,
// where it is InAppPurchaseUtils.IAPProductType; the pom serves facebook-core 16.0.0, which lacks
// it, and the registry has no newer version with it): one-time products or subscriptions.
package com.facebook.appevents.iap

enum class IAPProductType(val type: String) {
    INAPP("inapp"),
    SUBS("subs")
}
