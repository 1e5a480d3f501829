/*
 * Turns the ActivityResult of the Google sign-in activity into an AuthResult. A RESULT_CANCELED
 * result with no data is Cancelled; a cancelled result that still carries data is parsed like any
 * other. A parsed account is Success, and everything else is Failure with failureMessage.
 */
package com.dorrino.b2b.components.login.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.dorrino.b2b.utils.LogHelper

/**
 * Reads the result of the Google sign-in activity.
 */
class FirebaseAuthService {

    fun parseTrackerResult(callerTag: String, result: ActivityResult, failureMessage: String): AuthResult {
        if (result.resultCode == Activity.RESULT_CANCELED && result.data == null) return AuthResult.Cancelled
        return try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)
            if (account != null) AuthResult.Success(account) else AuthResult.Failure(failureMessage)
        } catch (e: ApiException) {
            // An ApiException from getResult is logged under callerTag and becomes the same
            // Failure as a null account.
            LogHelper.e(callerTag, failureMessage, e)
            AuthResult.Failure(failureMessage)
        }
    }
}
