/*
 * Pairs a LoginModel request with its outcome: a success flag, an optional response or error text,
 * and kickOutUser, which defaults to false.
 */
package com.dorrino.b2b.components.login.model

data class AuthenticationResponseModel(
    val requestModel: LoginModel,
    val success: Boolean,
    val response: EmailLoginResponseDataModel?,
    val errorString: String?,
    val kickOutUser: Boolean = false
)
