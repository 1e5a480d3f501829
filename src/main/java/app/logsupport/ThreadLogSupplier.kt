package app.logsupport

import app.logs.LogText

/** A log message about the thread a step runs on, picked by [kind] and built from [owner] when it is written. */
class ThreadLogSupplier(val owner: Any?, val kind: Int) : () -> String {
    override fun invoke(): String = LogText.of(owner, kind, null, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(13 to "addObserver() : not on the main thread, posting to the main thread")
    }
}
