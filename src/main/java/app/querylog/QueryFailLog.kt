package app.querylog

import app.logs.LogText

/** A log line of the stored-campaign cleanup, picked by [kind] and built from [owner] and [payload] when it is written. */
class QueryFailLog(private val kind: Int, private val owner: Any?, private val payload: Any?) : () -> String {

    override fun invoke(): String = LogText.of(owner, kind, payload, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(16 to "deleteExpiredCampaigns() : campaigns to delete")
    }
}
