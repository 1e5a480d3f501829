/*
 * Describes one upcoming tele-consultation session as Gson parses it from JSON, with each property
 * bound to a JSON key through @SerializedName. One class holds two response shapes, an NSP booking
 * and a single confirmed session, so fields for the shape that was not sent stay null. The
 * trailing @Transient properties are never read from or written to JSON and hold values worked out
 * in the app for display.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

import java.util.Calendar

data class TeleConsultationUpcomingSessionModel(
    @SerializedName("status")
    val status: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("datetime_at_provider_timezone")
    val dateTime: String?,
    @SerializedName("datetime_at_customer_timezone")
    val dateTimeAtCustomerTimezone: UpcomingSessionDateTimeModel?,
    @SerializedName("typeofsession")
    val sessionType: String,
    @SerializedName("duration")
    val sessionDurationInMinutes: Int,
    @SerializedName("therapist_id")
    val therapistId: String?,
    @SerializedName("psychiatrist_id")
    val psychiatristId: String?,
    @SerializedName("expiry_display_text")
    val expiryDisplayText: String?,
//    child nsp object //nullable
    @SerializedName("provider_details")
    val providerDetailNSP: NextSessionProviderDetail?,
    @SerializedName("package")
    val packageNSP: NSPPackage?,
//    child confirmed session object
    @SerializedName("provider")
    val providerDetailConfirmedSession: NextSessionProviderDetail?,
    @SerializedName("rescheduled_at")
    val rescheduledAt: String?,
//    common in both
    @SerializedName("clinic_details")
    val clinicDetails: ClinicDetail?,
    @SerializedName("bookingtype")
    val bookingType: String?,
//    nullable nsp model
    @SerializedName("nsp_type")
    val nspType: String?,
    @SerializedName("child_nsps")
    val childNspList: List<*>?,
    @SerializedName("frequency")
    val nspFrequency: String?,
    @SerializedName("nsp_end_time")
    val nspEndTime: UpcomingSessionDateTimeModel?,
    @SerializedName("session_mode")
    val sessionMode: String?,

    //    local params, not serialized
    @Transient
    val additionalSessionsCount: Int = 0,
    @Transient
    val dateTimeInMillis: Long = Calendar.getInstance().timeInMillis,
    @Transient
    val formattedDate: String = "",
    @Transient
    val formattedTime: String = "",
    @Transient
    val displayCtaForConfirmedSession: Boolean = false,
)
