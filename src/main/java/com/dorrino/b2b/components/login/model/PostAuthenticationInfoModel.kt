/*
 * Holds flags for follow-up prompts after authentication; every flag defaults to false, so unset
 * checks mean nothing to prompt.
 */
package com.dorrino.b2b.components.login.model

data class PostAuthenticationInfoModel(
    val promptForPassword : Boolean = false,
    val promptForInfoVerification : Boolean = false,
    val isEmailMissing : Boolean = false,
    val isMobileMissing : Boolean = false,
    val isEmailUnverified : Boolean = false,
    val isMobileUnverified : Boolean = false,
)
