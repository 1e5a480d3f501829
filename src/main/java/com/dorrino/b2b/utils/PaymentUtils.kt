package com.dorrino.b2b.utils

/** Purchase helpers of the subscription screens; [TAG] tags their log lines. */
class PaymentUtils {
    @JvmField
    val TAG: String = LogHelper.makeLogTag("PaymentUtils")
}
