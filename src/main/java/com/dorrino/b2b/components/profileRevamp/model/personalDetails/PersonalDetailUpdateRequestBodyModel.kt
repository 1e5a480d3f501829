package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName as b_2

/**
 * Groups the user fields and the meta info fields under separate keys; newFlow defaults to true.
 */
data class PersonalDetailUpdateRequestBodyModel(
    @b_2("user")
    val userModel: PersonalDetailUserModel = PersonalDetailUserModel(),
    @b_2("user_metainfo")
    val userMetaInfoModel: PersonalDetailUserMetaInfoModel = PersonalDetailUserMetaInfoModel(),
    @b_2("new_flow")
    val newFlow: Boolean = true
)
