/*
 * Wraps the list of assigned providers with the call's Status; data stays an empty list when the
 * response omits it.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class TeleAssignedProvidersModel(
    @SerializedName("data")
    var data: ArrayList<TeleAssignedProvidersData> = arrayListOf(),
    @SerializedName("status")
    var status: Status? = Status()
)
