/*
 * Records one transaction's id, payment status and pay-later flag from JSON.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * isPayLater is a nullable Boolean, so a missing key leaves null rather than false.
 */
data class Transactions(
    @SerializedName("paymentstatus")
    var paymentstatus: String? = null,
    @SerializedName("is_pay_later")
    var isPayLater: Boolean? = null,
    @SerializedName("id")
    var id: Int? = null
)
