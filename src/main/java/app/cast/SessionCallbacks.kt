package app.cast

/**
 * Callbacks of a cast session that wait on one request at a time: [pending] is the request still
 * awaited, cleared (null) once its result event has come in.
 */
interface SessionCallbacks {
    var pending: Any?

    companion object {
        /** Tag of the cast session's log lines. */
        const val tag: String = "SessionCallbacks"
    }
}
