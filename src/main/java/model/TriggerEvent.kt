package model

import org.json.JSONObject

/**
 * A triggered campaign as the trigger evaluator builds its event path from: the campaign [id],
 * when the campaign expires ([expiryInSeconds] as the in-app module passes it) and its trigger
 * JSON ([payload]).
 */
data class TriggerEvent(
    val id: String,
    val expiryInSeconds: Long,
    val payload: JSONObject,
)
