/*
 * Stores the given expiry string under the "expiry" key.
 */
package com.dorrino.b2b.persistence

suspend fun saveExpiry(expiry: String) {
    val dataStore = SessionManagerNew.sessionManagerDataStore
    dataStore.saveStringPreference("expiry", expiry)
}
