package com.dorrino.b2b.network.model

import com.google.gson.JsonObject as o_2

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

/**
 * Serializable works only if the bookings, customer and suggested booking values are serializable
 * at runtime; message and suggestedBooking may be null.
 */
data class UpcomingSessionsModel(
    @b_2("bookings")
    var bookings: List<UpcomingBooking>,
    @b_2("customer")
    var customer: o_2,
    @b_2("message")
    var message: String?,
    @b_2("suggested_bookings")
    var suggestedBooking: ArrayList<SuggestedBooking>?
): Serializable
