/*
 * Stores the given token string under the "fb_token" key.
 */
package com.dorrino.b2b.persistence

suspend fun saveFbToken(fbToken: String) {
    val dataStore = SessionManagerNew.sessionManagerDataStore
    dataStore.saveStringPreference("fb_token", fbToken)
}
