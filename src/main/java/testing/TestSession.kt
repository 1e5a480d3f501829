package testing

/** A test in-app session: the campaign under test and when the session started (ms since epoch). */
data class TestSession(val campaignId: String, val startTime: Long)
