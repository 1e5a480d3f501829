/*
 * Stores the access token and client as two string entries, written one after the other.
 */
package com.dorrino.b2b.persistence

suspend fun saveAccessTokenAndClient(accessToken: String, client: String) {
    val dataStore = SessionManagerNew.sessionManagerDataStore
    dataStore.saveStringPreference("accessToken", accessToken)
    dataStore.saveStringPreference("client", client)
}
