/*
 * Holds the typed ActionParameters keys for an action name and a mood value.
 */
package app.garrelio

import androidx.glance.action.ActionParameters

object GarreLioKeys {

    val actionKey = ActionParameters.Key<String>("action_key")
    val moodValueKey = ActionParameters.Key<Int>("mood_value")
}
