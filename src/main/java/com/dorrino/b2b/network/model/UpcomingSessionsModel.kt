/*
 * Wraps the upcoming-sessions response: the bookings list, the customer as an untyped JsonObject,
 * an optional message and optional suggested bookings.
 */
package com.dorrino.b2b.network.model

import com.google.gson.JsonObject

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UpcomingSessionsModel(
    @SerializedName("bookings")
    var bookings: List<UpcomingBooking>,
    @SerializedName("customer")
    var customer: JsonObject,
    @SerializedName("message")
    var message: String?,
    @SerializedName("suggested_bookings")
    var suggestedBooking: ArrayList<SuggestedBooking>?
): Serializable
