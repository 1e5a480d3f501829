/*
 * Declares the DataStore keys that store each widget state field. The string names are what
 * persist, so renaming one leaves earlier saved values unreadable under the new key.
 */
package glance.garrelio

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object GarreLioPreferenceKeys {
    val isLoadingKey = booleanPreferencesKey("is_loading")
    val isLoggedInKey = booleanPreferencesKey("is_logged_in")
    val isSupportedKey = booleanPreferencesKey("is_supported")
    val lastMoodValueKey = intPreferencesKey("last_mood_value")
    val lastMoodTimestampKey = longPreferencesKey("last_mood_timestamp")
    val streakCountKey = intPreferencesKey("streak_count")
    val longestStreakKey = intPreferencesKey("longest_streak")
    val userIdKey = stringPreferencesKey("user_id")
}
