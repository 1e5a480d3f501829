/*
 * Saves a nullable String under the given key in SessionManagerNew's store.
 */
package com.dorrino.b2b.persistence

suspend fun persistStringValue(value: String?, key: String) {
    if (value != null) {
        val dataStore = SessionManagerNew.sessionManagerDataStore
        dataStore.saveStringPreference(key, value)
    } else {
        // Only null removes the key, so an empty string is still saved.
        val dataStore = SessionManagerNew.sessionManagerDataStore
        dataStore.deleteKey(key)
    }
}
