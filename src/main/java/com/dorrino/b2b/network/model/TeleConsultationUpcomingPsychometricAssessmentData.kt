/*
 * Holds one upcoming assessment entry as Gson reads it: identity, text, type, status, timing,
 * mode, payment state, clinic details and provider.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON stays null;
 * starts_at and duration stay raw strings.
 */
data class TeleConsultationUpcomingPsychometricAssessmentData(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("duration")
    var duration: String? = null,
    @SerializedName("mode")
    var mode: String? = null,
    @SerializedName("starts_at")
    var startsAt: String? = null,
    @SerializedName("payment_status")
    var paymentStatus: String? = null,
    @SerializedName("clinic_details")
    var clinicDetails: ClinicDetail? = null,
    @SerializedName("provider_name")
    var providerName: String? = null,
    @SerializedName("provider_uuid")
    var providerUuid: String? = null,
)
