/*
 * Has the same properties and JSON keys as DatetimeAtCustomerTimezone, so Gson fills either class
 * from the same JSON shape.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON leaves its property null, including diffFromUtcHours, so readers
 * must handle null before using it.
 */
data class DatetimeAtPsychiatristTimezone
(
    @SerializedName("date")
    var date: String? = null,

    @SerializedName("euro_date")
    var euroDate: String? = null,

    @SerializedName("slot")
    var slot: String? = null,

    @SerializedName("datetime")
    var datetime: String? = null,

    @SerializedName("diff_from_utc_hours")
    var diffFromUtcHours: Double? = null,

    @SerializedName("slot_with_zone")
    var slotWithZone: String? = null
)
