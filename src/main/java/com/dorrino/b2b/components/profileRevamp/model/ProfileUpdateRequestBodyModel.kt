package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for a profile update.
 * @property userModel The user model which contains the profile update fields
 * @property accountValidationToken The account validation token for the user
 * @property newFlow The new flow flag, true by default
 */
data class ProfileUpdateRequestBodyModel(

    @SerializedName("user")
    val userModel: ProfileUpdateRequestBodyUserModel,

    @SerializedName("account_validation_token")
    val accountValidationToken: String?,

    @SerializedName("new_flow")
    val newFlow: Boolean = true,
)
