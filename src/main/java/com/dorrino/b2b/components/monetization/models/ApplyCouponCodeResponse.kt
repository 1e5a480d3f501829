package com.dorrino.b2b.components.monetization.models

import com.google.gson.JsonElement as ApiResponse

/**
 * All fields are nullable, so a response may carry none of them.
 */
data class ApplyCouponCodeResponse(
    val jsonElement: ApiResponse?,
    val message: String?,
    val statusMessage: String?
)
