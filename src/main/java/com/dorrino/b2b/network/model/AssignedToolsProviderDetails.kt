package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field is nullable because any of them may be absent from the payload.
 */
data class AssignedToolsProviderDetails(
    @JsonFieldName("id")
    var id: Int? = null,
    @JsonFieldName("firstname")
    var firstname: String? = null,
    @JsonFieldName("lastname")
    var lastname: String? = null,
    @JsonFieldName("image")
    var image: String? = null,
    @JsonFieldName("name")
    var name: String? = null,
    @JsonFieldName("usertype")
    var usertype: String? = null,
    @JsonFieldName("uuid")
    var uuid: String? = null
)
