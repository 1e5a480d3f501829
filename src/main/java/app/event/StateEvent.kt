package app.event

import org.json.JSONObject

/** An event tracked during a test in-app session, with the state it happened in. */
data class StateEvent(
    val name: String,
    val attributes: JSONObject,
    val currentState: CurrentState,
    val timestamp: String,
)
