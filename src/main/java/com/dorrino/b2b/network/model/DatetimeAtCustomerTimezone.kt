/*
 * Gson maps a JSON object giving one moment as date, euro_date, slot, datetime, an offset from UTC
 * and a zoned slot string onto nullable mutable properties.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * diffFromUtcHours is a Double, so a fractional offset such as 5.5 hours is kept whole.
 */
data class DatetimeAtCustomerTimezone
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
