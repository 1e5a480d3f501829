package sessions

/**
 * A debugger session of the SDK: the log level it records at, when it expires (epoch millis) and
 * whether its logs are kept.
 */
data class SessionData(
    val logLevel: Int,
    val expiryTime: Long,
    val isLoggingEnabled: Boolean,
)
