package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Same fields and JSON keys as DatetimeAtCustomerTimezone, but in the psychiatrist's zone; a
 * change to one class needs the same change in the other.
 */
data class DatetimeAtPsychiatristTimezone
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
