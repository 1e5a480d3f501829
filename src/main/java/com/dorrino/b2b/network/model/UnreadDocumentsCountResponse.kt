package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/** Gson body of the unread documents call: how many reports, prescriptions and plans are unread. */
data class UnreadDocumentsCountResponse(
    @SerializedName("data")
    var data: UnreadDocumentsCount? = null,
    @SerializedName("status")
    var status: Status? = Status()
) {
    data class UnreadDocumentsCount(
        @SerializedName("reports_count")
        var reportsCount: Int? = null,
        @SerializedName("prescriptions_count")
        var prescriptionsCount: Int? = null,
        @SerializedName("treatment_plans_count")
        var treatmentPlansCount: Int? = null
    )
}
