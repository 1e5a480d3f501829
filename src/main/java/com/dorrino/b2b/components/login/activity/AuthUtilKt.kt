package com.dorrino.b2b.components.login.activity

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.dorrino.b2b.MyApplication

/**
 * Google sign-in helpers of the sign-in screen.
 */
object AuthUtilKt {
    /** idToken is the server client id the returned account carries an id token for, or blank. */
    fun getGoogleSignInIntent(idToken: String): Intent {
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
        // This build has no server client id configured; without one only the account is asked for.
        if (idToken.isNotBlank()) builder.requestIdToken(idToken).requestServerAuthCode(idToken)
        val options = builder.build()
        return GoogleSignIn.getClient(MyApplication.getInstance(), options).signInIntent
    }
}
