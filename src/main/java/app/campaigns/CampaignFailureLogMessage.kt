package app.campaigns

import app.logs.LogText

/** A log message of the SDK, picked by [kind] and built from [owner] and [payload] when it is written. */
class CampaignFailureLogMessage(val kind: Int, val owner: Any?, val payload: Any?) : () -> String {
    constructor(owner: Any?, kind: Int) : this(kind, owner, null)

    override fun invoke(): String = LogText.of(owner, kind, payload, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(7 to "getSelfHandledInApps() : Error Occurred")
    }
}
