package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * All three fields default to null, so missing keys simply stay null.
 */
data class UpcomingSessionDateTimeModel(
    @b_2("datetime")
    val dateTime: String? = null,

    @b_2("date")
    val date: String? = null,

    @b_2("slot")
    val slot: String? = null
)
