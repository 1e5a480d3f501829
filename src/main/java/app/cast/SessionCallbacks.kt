package app.cast

/**
 * Callbacks of a cast session that wait on one request at a time: [pending] is the request still
 * awaited, cleared (null) once its result event has come in.
 */
interface SessionCallbacks {
    var pending: Any?

    /** The request [requestId] succeeded (added for app.binding.UpcomingSessionMapper; nothing by default). */
    fun onRequestSucceeded(requestId: Long) {}

    /**
     * The request [requestId] completed with [statusCode] (0 is success) and the device's
     * [response] (added for app.binding.UpcomingSessionMapper; nothing by default).
     */
    fun onRequestCompleted(requestId: Long, statusCode: Int, response: payloads.CastResponse?) {}

    companion object {
        /** Tag of the cast session's log lines. */
        const val tag: String = "SessionCallbacks"
    }
}
