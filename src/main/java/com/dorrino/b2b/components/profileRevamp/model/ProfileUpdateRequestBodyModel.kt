package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Request body for a profile update.
 * @property userModel The user model which contains the profile update fields
 * @property accountValidationToken The account validation token for the user
 * @property newFlow The new flow flag, true by default
 */
data class ProfileUpdateRequestBodyModel(

    @b_2("user")
    val userModel: ProfileUpdateRequestBodyUserModel,

    @b_2("account_validation_token")
    val accountValidationToken: String?,

    @b_2("new_flow")
    val newFlow: Boolean = true,
)
