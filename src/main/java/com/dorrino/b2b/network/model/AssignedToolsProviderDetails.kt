/*
 * Gson model for the provider object nested in each assigned tool record.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so any key missing from the JSON stays null.
 */
data class AssignedToolsProviderDetails(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("firstname")
    var firstname: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("usertype")
    var usertype: String? = null,
    @SerializedName("uuid")
    var uuid: String? = null
)
