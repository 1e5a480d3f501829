/*
 * Carries one date and time as several text forms plus an offset from UTC, each read from JSON by
 * Gson.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class DatetimeAtTherapistTimezone(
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
