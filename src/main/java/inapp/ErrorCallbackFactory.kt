package inapp

import app.logs.LogText

/** The message logged with a failure of the in-app module, picked by [kind] and built from [owner]. */
class ErrorCallbackFactory(val kind: Int, val owner: Any?, val payload: Any?) : () -> String {
    constructor(owner: Any?, kind: Int) : this(kind, owner, null)

    override fun invoke(): String = LogText.of(owner, kind, payload, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(1 to "showInAppOnConfigurationChange() : failed")
    }
}
