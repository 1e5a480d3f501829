package app.sdklog

/**
 * The SDK's log entry point as these callers name it: writes through the instance's logger (an
 * app.trigger2.Logger2) or the shared one. The message is built only when written and may be any
 * value; it is written as its string.
 */
object Logger2 {

    @JvmStatic
    fun log(logger: Any?, level: Int, throwable: Throwable?, attributes: Any?, message: () -> Any?, mask: Int) {
        app.trigger2.Logger2.log(logger, level, throwable, attributes, { message().toString() }, mask)
    }
}
