/*
 * Stores the given token under the "secondary_access_token" key in SessionManagerNew's store.
 */
package com.dorrino.b2b.persistence

suspend fun saveSecondaryAccessToken(secondaryAccessToken: String) {
    val dataStore = SessionManagerNew.sessionManagerDataStore
    dataStore.saveStringPreference("secondary_access_token", secondaryAccessToken)
}
