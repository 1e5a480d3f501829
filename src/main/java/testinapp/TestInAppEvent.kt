package testinapp

import org.json.JSONObject

/** One event tracked while a test in-app session runs: its name, its attributes and when it happened. */
data class TestInAppEvent(val eventName: String, val attributes: JSONObject, val timestamp: String)
