package app.status

/** Format strings keyed by the time format they render. */
object TimeFormats {
    /**
     * Each pattern takes one argument per field, so callers must pass two or three already-padded
     * parts.
     */
    val timeFormatPatterns =
        mapOf(
            "MM:SS" to "%s:%s",
            "H:MM:SS" to "%s:%s:%s",
        )
}
