package com.dorrino.b2b.components.login.activity

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * The outcome of a Google sign-in activity result: the signed-in account, a failure, or a cancel.
 */
sealed class AuthResult {
    data class Success(val userData: GoogleSignInAccount) : AuthResult()
    data class Failure(val message: String) : AuthResult()
    object Cancelled : AuthResult()
}
