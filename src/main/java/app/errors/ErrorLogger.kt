package app.errors

import android.content.Context
import com.bugsnag.android.Bugsnag
import com.dorrino.b2b.utils.LogHelper

/**
 * The tag under which the sign-in screen's error reports are logged, and the error reporter's user
 * cleared on logout.
 */
class ErrorLogger {
    val tag: String = LogHelper.makeLogTag("ErrorLogger")

    /** After logout, error reports no longer name the user who signed out. */
    fun onLogout(context: Context) {
        Bugsnag.setUser(null, null, null)
    }
}
