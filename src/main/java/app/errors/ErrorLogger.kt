package app.errors

import com.dorrino.b2b.utils.LogHelper

/**
 * The tag under which the sign-in screen's error reports are logged.
 */
class ErrorLogger {
    val tag: String = LogHelper.makeLogTag("ErrorLogger")
}
