package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The three-state Boolean keeps an absent is_pay_later as null, distinct from false.
 */
data class Transactions(
    @b_2("paymentstatus")
    var paymentstatus: String? = null,
    @b_2("is_pay_later")
    var isPayLater: Boolean? = null,
    @b_2("id")
    var id: Int? = null
)
