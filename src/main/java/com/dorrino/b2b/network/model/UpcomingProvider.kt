/*
 * Describes one provider as Gson reads it from JSON, each property bound to the identically named
 * key; being Serializable, the whole object can pass through Java serialization.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UpcomingProvider(
    @SerializedName("firebaseid")
    var firebaseid: String,
    @SerializedName("firstname")
    var firstname: String,
    @SerializedName("id")
    var id: Int,
    @SerializedName("image")
    var image: String,
    @SerializedName("lastname")
    var lastname: String,
    @SerializedName("mobile")
    var mobile: String,
    @SerializedName("timezone")
    var timezone: String,
    @SerializedName("uuid")
    var uuid: String
): Serializable
