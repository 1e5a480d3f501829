/*
 * Holds one upcoming tele-consultation session in a form ready for display, with preformatted date
 * and time text, provider, clinic and next-session-plan fields, and two computed properties that
 * derive a clinic label and a card message resource from those fields on every read.
 */
package com.dorrino.b2b.network.model

import com.dorrino.b2b.R

/**
 * Every formatted date and time field is passed in by the caller, so nothing here parses dateTime
 * or converts dateTimeInMillis.
 */
data class TeleConsultationUpcomingSessionDisplayModel(
    val id: Int,
    val therapistId: String? = null,
    val psychiatristId: String? = null,
    val providerDetailConfirmedSession: NextSessionProviderDetail? = null,
    val providerDetailNSP: NextSessionProviderDetail? = null,
    val packageNSP: NSPPackage? = null,
    val dateTime: String,
    val clinicDetails: ClinicDetail? = null,
    val sessionDurationInMinutes: Int = 0,
    val expiryDisplayText: String? = null,
    val bookingType: String? = null,
    val providerUUID: String? = null,
    val isTherapist: Boolean = false,
    val isCouplesTherapist: Boolean = false,
    val providerName: String,
    val providerImageUrl: String = "",
    val sessionType: String,
    val sessionDuration: Int,
    val status: String? = null,
    val rescheduledAt: String? = null,
    val displayCtaForConfirmedSession: Boolean = false,
    val additionalSessionsCount: Int = 0,
    val dateTimeInMillis: Long,
    val formattedDate: String,
    val formattedTime: String,
    val formattedDateTime: String,
    val formattedEndDateTime: String?,
    val upcomingSessionCardType: UpcomingSessionCardType,
    val disableCtaForInternationalPsychiatry: Boolean,
    val nspType: NSPType?,
    val nspCount: Int?,
    val nspMultiFrequency: NSPFrequency?,
    val nspSlot: String? = null,
    val nspDate: String? = null,
    val nspMode: String? = null
) {
    /**
     * Joins centre name and city as "A, B" when both are present, returns whichever one exists
     * alone, and gives null when neither exists or clinicDetails is null.
     */
    val formattedClinicName: String?
        get() = when {
            clinicDetails?.centreName != null && clinicDetails?.location?.city != null -> {
                buildString {
                    append(clinicDetails.centreName)
                    append(", ")
                    append(clinicDetails.location?.city)
                }
            }
            clinicDetails?.centreName != null -> clinicDetails.centreName
            clinicDetails?.location?.city != null -> clinicDetails.location?.city
            else -> null
        }
    /**
     * Branch order sets priority: a session flagged both couples and therapist gets the couples
     * text, and the card type is checked only when both flags are false.
     */
    val upComingCardMessageId: Int
        get() = when {
            isCouplesTherapist -> R.string.upcoming_psychologist_tedx_description
            isTherapist -> R.string.upcoming_therapist_tedx_description
            upcomingSessionCardType == UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT_DIVA || upcomingSessionCardType == UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT -> R.string.upcoming_psychia_psychom_assessment_tedx_description
            else -> R.string.upcoming_psychiatrist_tedx_description
        }
}
