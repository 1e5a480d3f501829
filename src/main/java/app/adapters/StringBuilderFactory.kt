package app.adapters

/**
 * Starts a log message builder from a finished piece of text, so the LRU collector's timing log
 * can be built up phase by phase.
 */
object StringBuilderFactory {

    @JvmStatic
    fun of(text: String): StringBuilder = StringBuilder(text)
}
