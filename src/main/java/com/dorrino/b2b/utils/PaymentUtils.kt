package com.dorrino.b2b.utils

import java.text.NumberFormat
import java.util.Currency

/** Purchase helpers of the subscription screens; [TAG] tags their log lines. */
class PaymentUtils {
    @JvmField
    val TAG: String = LogHelper.makeLogTag("PaymentUtils")

    /**
     * What a promo saves: the full price less the promo price (both in micros), formatted in the
     * currency of [currencyCode]; empty when either price is missing.
     */
    fun getPriceDifferenceForPromo(fullPriceMicros: Long?, promoPriceMicros: Long?, currencyCode: String?): String {
        if (fullPriceMicros == null || promoPriceMicros == null) return ""
        val format = NumberFormat.getCurrencyInstance()
        if (currencyCode != null) format.currency = Currency.getInstance(currencyCode)
        return format.format((fullPriceMicros - promoPriceMicros) / 1_000_000.0)
    }
}
