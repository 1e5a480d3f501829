package com.dorrino.b2b.model

class SubscriptionModel {
    // Empty member function named like the class; it is not a constructor.
    fun SubscriptionModel() {
    }

    var startTime: Long = 0
    var expiryTime: Long = 0
    var status: String = "SUBSCRIPTION_NOT_PURCHASED"
    var plan = "none"
    /**
     * Nullable despite a zero default, so readers must handle null.
     */
    var priceAmountMicros: Long? = 0
    var priceCurrencyCode: String? = ""
    var coupon_id: String? = ""
}
