package failures

import app.logs.LogText

/** The log message of a failed step, picked by [kind] and built from [owner] when it is written. */
class FailureMessage(val owner: Any?, val kind: Int) : () -> String {

    override fun invoke(): String = LogText.of(owner, kind, null, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(
            8 to "onAppStateChanged() : ",
            22 to "onModuleStart() : ",
        )
    }
}
