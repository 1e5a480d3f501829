package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Appointment time as seen in the customer's zone. Every field is nullable, so a missing key
 * decodes to null; diffFromUtcHours is a Double so fractional offsets fit.
 */
data class DatetimeAtCustomerTimezone
(
    @JsonFieldName("date")
    var date: String? = null,

    @JsonFieldName("euro_date")
    var euroDate: String? = null,

    @JsonFieldName("slot")
    var slot: String? = null,

    @JsonFieldName("datetime")
    var datetime: String? = null,

    @JsonFieldName("diff_from_utc_hours")
    var diffFromUtcHours: Double? = null,

    @JsonFieldName("slot_with_zone")
    var slotWithZone: String? = null

)
