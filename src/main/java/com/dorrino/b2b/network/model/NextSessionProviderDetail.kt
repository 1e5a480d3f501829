package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/** The provider of an upcoming (or tentatively booked) tele session, as the sessions API sends it. */
data class NextSessionProviderDetail(
    @SerializedName("id")
    val id: Int,
    @SerializedName("uuid")
    val uuid: String?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("usertype")
    val userType: String?,
)
