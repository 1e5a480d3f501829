/*
 * Gson-mapped provider record with id, name, uuid and provider type; any key absent from the JSON
 * stays null.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class TeleFeedbackProviderDetail(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("provider_type")
    var providerType: String? = null
)
