package inapp

import org.json.JSONObject

/**
 * The test in-app campaign a test session was started for: its id, the campaign attributes sent
 * with it, when the session started (epoch millis) and the test in-app version.
 */
data class TestInAppMeta(
    val campaignId: String,
    val campaignAttributes: JSONObject,
    val sessionStartTime: Long,
    val testInAppVersion: String
)
