/*
 * Holds a coupon-code reply: an optional JSON payload and two optional message strings.
 */
package com.dorrino.b2b.components.monetization.models

import com.google.gson.JsonElement

data class ApplyCouponCodeResponse(
    val jsonElement: JsonElement?,
    val message: String?,
    val statusMessage: String?
)
