package callbacklogs

import app.logs.LogText

/** A log message about running an SDK callback, picked by [kind] and built from [owner] when it is written. */
class CallbackMessage(val owner: Any?, val kind: Int) : () -> String {
    override fun invoke(): String = LogText.of(owner, kind, null, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(24 to "run() : callback failed")
    }
}
