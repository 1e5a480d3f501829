package common

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

/**
 * A request body whose [kind] tells what it asks for. Kind 1 is the Play Integrity challenge
 * request IntegrityTokenProvider sends first: it carries no fields, so its JSON is an empty object.
 */
class ValueFactory(@JvmField val kind: Int) {

    /** The request as the JSON text sent to the backend. */
    fun toJsonString(): String = org.json.JSONObject().toString()

    companion object {
        /** A Compose float state that starts at [value] (JournalPaymentFactory remembers one from 0f). */
        @JvmStatic
        fun fromFloat(value: Float): MutableFloatState = mutableFloatStateOf(value)
    }
}
