package app.cast

/**
 * Callbacks of a cast session that wait on one request at a time: [pending] is the request still
 * awaited, cleared (null) once its result event has come in.
 */
interface SessionCallbacks {
    var pending: Any?

    /** Logger of the session's lines. */
    val logger: TagLogger
        get() = TagLogger(tag)

    /** The local sequence number of the media queue; none kept by default. */
    val sequenceNumber: Int
        get() = 0

    /** The media controller whose client holds the media listeners; by default one with no listeners. */
    val controller: media.MediaClient.Controller
        get() = media.MediaClient.Controller(media.MediaClient())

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
