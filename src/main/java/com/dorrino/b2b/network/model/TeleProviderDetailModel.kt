/*
 * Bundles one provider's details with their completed sessions, treatment plans and initial
 * assessments; it has no JSON keys, so code builds it.
 */
package com.dorrino.b2b.network.model

/**
 * Only the completed-session list defaults to empty; the other fields default to null.
 */
data class TeleProviderDetailModel(
    val providerDetails: TeleAssignedProvidersData? = null,
    val providerCompletedSessionList: List<TeleCompletedSessionData> = arrayListOf(),
    val providerTreatmentPlanDataList: List<TreatmentPlanData>? = null,
    val providerInitialAssessmentList: List<AssignedToolsData>? = null
)
