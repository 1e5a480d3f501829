package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Sealed, so a when over these three outcomes needs no else branch.
 */
sealed class SocialAuthResponse {
    data class SocialAuthNewUserResponse(
        @JsonFieldName("token_type")
        val tokenType: String?,
        @JsonFieldName("auth_provider_data_token")
        val authProviderDataToken: String?,
        @JsonFieldName("name")
        val name: String?,
        @JsonFieldName("first_name")
        val firstName: String?,
        @JsonFieldName("last_name")
        val lastName: String?,
        @JsonFieldName("email")
        val email: String?,
    ) : SocialAuthResponse()

    /**
     * The user field reuses the email login model, so both flows share one shape.
     */
    data class SocialAuthExistingUserResponse(
        @JsonFieldName("user")
        val user: EmailLoginResponseDataModel
    ) : SocialAuthResponse()

    /**
     * Not a data class, so two errors with the same text are not equal.
     */
    class SocialAuthErrorResponse(val error: String) : SocialAuthResponse()
}
