package app.logging

/** The remote config's log level names and the levels they stand for (0 none ... 5 verbose). */
object LogLevelMap {
    val levels: Map<String, Int> = mapOf(
        "no_log" to 0,
        "error" to 1,
        "warn" to 2,
        "info" to 3,
        "debug" to 4,
        "verbose" to 5,
    )
}
