/*
 * Pairs a deep-link code and link with PayloadData, plus session and subscription-day counts.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class FreeSelfCareAccessResponse(
    @SerializedName("payload")
    var payload: PayloadData? = PayloadData(),
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("link")
    var link: String? = null,
    @SerializedName("completed_sessions_count")
    var completedSessionsCount : Int?=null,
    @SerializedName("remainingSubscriptionDays")
    var remainingSubscriptionDays : Int?=null,

)
