package logs

import app.logs.LogText

/** The log line of a failed storage call, picked by [kind] and built from [owner] when it is written. */
class QueryFailLog(private val owner: Any?, private val kind: Int) : () -> String {

    override fun invoke(): String = LogText.of(owner, kind, null, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(26 to "query() : ")
    }
}
