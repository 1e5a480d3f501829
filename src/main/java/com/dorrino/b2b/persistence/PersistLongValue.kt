/*
 * Saves a nullable Long under the given key in SessionManagerNew's store.
 */
package com.dorrino.b2b.persistence

suspend fun persistLongValue(value: Long?, key: String) {
    if (value != null) {
        val dataStore = SessionManagerNew.sessionManagerDataStore
        dataStore.saveLongPreference(key, value)
    } else {
        // A null value removes the key instead of writing anything.
        val dataStore = SessionManagerNew.sessionManagerDataStore
        dataStore.deleteKey(key)
    }
}
