/*
 * Wraps the upcoming-sessions response, reading the session list from the JSON "data" key; the
 * list is null if that key is absent.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TeleConsultationUpcomingSessionsResponseModel(
    @SerializedName("data")
    val sessionsList: ArrayList<TeleConsultationUpcomingSessionModel>?
)
