/*
 * Saves the new timezone string under the "timezone" key.
 */
package com.dorrino.b2b.persistence

suspend fun updateAndPersistTimezone(newTimezone: String) {
    val dataStore = SessionManagerNew.sessionManagerDataStore
    dataStore.saveStringPreference("timezone", newTimezone)
}
