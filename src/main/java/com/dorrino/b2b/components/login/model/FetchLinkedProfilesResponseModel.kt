/*
 * Gson-mapped reply carrying a nullable list of linked profiles, plus meta and status blocks that
 * default to fresh instances.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName
import com.dorrino.b2b.network.model.Status

data class FetchLinkedProfilesResponseModel(
    @SerializedName("data")
    val data: List<LinkedProfileItem>?,

    @SerializedName("meta")
    val meta: Meta? = Meta(),

    @SerializedName("status")
    val status: Status? = Status()

)
