/*
 * Gson request body for a personal-details update that nests user fields under "user" and metadata
 * under "user_metainfo". It sends new_flow as true unless a caller overrides it.
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

data class PersonalDetailUpdateRequestBodyModel(
    @SerializedName("user")
    val userModel: PersonalDetailUserModel = PersonalDetailUserModel(),
    @SerializedName("user_metainfo")
    val userMetaInfoModel: PersonalDetailUserMetaInfoModel = PersonalDetailUserMetaInfoModel(),
    @SerializedName("new_flow")
    val newFlow: Boolean = true
)
