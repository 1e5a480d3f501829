/*
 * Enumerates four login or signup paths: Facebook sign-up and sign-in, Google sign-up, SSO.
 */
package com.dorrino.b2b.components.login.model

enum class LoginSignupFlow {
    SIGN_UP_FACEBOOK,
    SIGN_IN_FACEBOOK,
    SIGN_UP_GOOGLE,
    SSO
}
