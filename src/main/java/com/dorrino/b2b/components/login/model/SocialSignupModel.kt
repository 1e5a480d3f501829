/*
 * Carries a social sign-up's URL, optional email and tokens, and its flow type.
 */
package com.dorrino.b2b.components.login.model

data class SocialSignupModel(
        val url: String,
        val email:String?,
        val idToken:String?,
        val serverAuthCode: String?,
        val type:LoginSignupFlow
)
