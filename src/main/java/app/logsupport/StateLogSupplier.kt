package app.logsupport

import app.logs.LogText

/** A log message about the app-state observer, picked by [kind] and built from [owner] when it is written. */
class StateLogSupplier(val owner: Any?, val kind: Int) : () -> String {
    override fun invoke(): String = LogText.of(owner, kind, null, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(18 to "addObserver() : observer already registered")
    }
}
