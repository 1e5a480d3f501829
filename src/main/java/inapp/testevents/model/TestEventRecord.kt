package inapp.testevents.model

import org.json.JSONObject

/** A test event as recorded for the test session's report, with the time it was tracked (ISO-8601). */
data class TestEventRecord(val name: String, val attributes: JSONObject, val meta: JSONObject, val timestamp: String)
