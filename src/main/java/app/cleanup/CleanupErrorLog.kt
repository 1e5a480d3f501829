package app.cleanup

import app.logs.LogText

/** The log line of a failed stored-campaign cleanup, picked by [kind] and built from [owner] when it is written. */
class CleanupErrorLog(private val owner: Any?, private val kind: Int) : () -> String {

    override fun invoke(): String = LogText.of(owner, kind, null, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(2 to "deleteExpiredCampaigns() : ")
    }
}
