/*
 * Gson request body that nests the user part under "user" and sends "new_flow", which defaults to
 * true.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class ProfileResetAssetRequestBodyModel(
    @SerializedName("user")
    val userModel: ProfileResetAssetRequestBodyUserModel = ProfileResetAssetRequestBodyUserModel(),
    @SerializedName("new_flow")
    val newFlow: Boolean = true
)
