/*
 * Holds a session's date-time, date and slot as raw strings read from JSON by Gson.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class UpcomingSessionDateTimeModel(
    @SerializedName("datetime")
    val dateTime: String? = null,

    @SerializedName("date")
    val date: String? = null,

    @SerializedName("slot")
    val slot: String? = null
)
