package app.session

import java.util.UUID

/** The id of the app's current session: made once per process, the same for every caller. */
object SessionUtils {
    private val currentId: String by lazy { UUID.randomUUID().toString() }

    @JvmStatic
    fun getSessionId(): String = currentId
}
