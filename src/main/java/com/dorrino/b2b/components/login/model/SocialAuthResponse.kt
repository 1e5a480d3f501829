/*
 * Models the three outcomes of a social sign-in: new user, existing user, or error.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

sealed class SocialAuthResponse {
    /**
     * New-user variant: provider token and profile fields, all nullable and mapped from snake_case
     * keys.
     */
    data class SocialAuthNewUserResponse(
        @SerializedName("token_type")
        val tokenType: String?,
        @SerializedName("auth_provider_data_token")
        val authProviderDataToken: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("first_name")
        val firstName: String?,
        @SerializedName("last_name")
        val lastName: String?,
        @SerializedName("email")
        val email: String?,
    ) : SocialAuthResponse()

    /**
     * Existing-user variant wraps the user data under the JSON key "user".
     */
    data class SocialAuthExistingUserResponse(
        @SerializedName("user")
        val user: EmailLoginResponseDataModel
    ) : SocialAuthResponse()

    /**
     * A plain class rather than a data class, so two instances compare by reference.
     */
    class SocialAuthErrorResponse(val error: String) : SocialAuthResponse()
}
