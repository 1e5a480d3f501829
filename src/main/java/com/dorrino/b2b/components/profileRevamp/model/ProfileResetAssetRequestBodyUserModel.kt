/*
 * Gson body part holding the "image" URL, which stays null unless set.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class ProfileResetAssetRequestBodyUserModel(
    @SerializedName("image")
    val assetImageUrl: String? = null
)
