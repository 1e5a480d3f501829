package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * One treatment plan document a provider shared; every field may be absent from the payload.
 */
data class TreatmentPlanData(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("document_type")
    var documentType: String? = null,
    @SerializedName("provider_details")
    var providerDetails: AssignedToolsProviderDetails? = null,
    /** How many treatment plans the provider has sent the user in all. */
    @SerializedName("total_treatment_plans_sent")
    var totalTreatmentPlansSent: Int? = null
)
