package com.google.firebase.heartbeatinfo

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Stand-in for Firebase's heartbeat storage (firebase-common, not served): the days a heartbeat
 * was sent, kept in preferences as one set of dates per user agent, with the count of stored days
 * and the last day stored.
 */
class HeartBeatInfoStorage {

    companion object {
        @JvmField
        val HEART_BEAT_COUNT_TAG: Preferences.Key<Long> = longPreferencesKey("fire-count")

        @JvmField
        val LAST_STORED_DATE: Preferences.Key<String> = stringPreferencesKey("last-used-date")
    }

    /** The user agent whose stored dates hold [dateString], or null when none does. */
    fun getStoredUserAgentString(prefs: MutablePreferences, dateString: String): Preferences.Key<Set<String>>? {
        for ((key, value) in prefs.asMap()) {
            if (value is Set<*> && value.contains(dateString)) return stringSetPreferencesKey(key.name)
        }
        return null
    }

    /** Removes [dateString] from the user agent that stored it; an agent left with no dates is dropped. */
    fun removeStoredDate(prefs: MutablePreferences, dateString: String) {
        val key = getStoredUserAgentString(prefs, dateString) ?: return
        val dates = HashSet(prefs[key] ?: emptySet())
        dates.remove(dateString)
        if (dates.isEmpty()) prefs.remove(key) else prefs[key] = dates
    }
}
