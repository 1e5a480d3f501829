/*
 * Saves the new country code string under the "country" key.
 */
package com.dorrino.b2b.persistence

suspend fun updateAndPersistCountryCode(newCountryCode: String) {
    val dataStore = SessionManagerNew.sessionManagerDataStore
    dataStore.saveStringPreference("country", newCountryCode)
}
