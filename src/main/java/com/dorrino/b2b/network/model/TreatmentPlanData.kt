package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * One treatment plan document a provider shared; every field may be absent from the payload.
 */
data class TreatmentPlanData(
    @JsonFieldName("id")
    var id: String? = null,
    @JsonFieldName("name")
    var name: String? = null,
    @JsonFieldName("title")
    var title: String? = null,
    @JsonFieldName("document_type")
    var documentType: String? = null,
    @JsonFieldName("provider_details")
    var providerDetails: AssignedToolsProviderDetails? = null,
    /** How many treatment plans the provider has sent the user in all. */
    @JsonFieldName("total_treatment_plans_sent")
    var totalTreatmentPlansSent: Int? = null
)
