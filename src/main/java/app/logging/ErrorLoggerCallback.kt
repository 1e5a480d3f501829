package app.logging

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Tags later crash reports with the signed-in user's uid (empty when there is none). kind tells the callbacks apart. */
class ErrorLoggerCallback(private val kind: Int, private val context: Context, private val uid: String) : () -> Any? {
    override fun invoke(): Any? {
        FirebaseCrashlytics.getInstance().setUserId(uid)
        return null
    }
}
