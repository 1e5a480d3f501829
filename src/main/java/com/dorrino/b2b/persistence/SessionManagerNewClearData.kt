/*
 * Deletes each session key (tokens, user ids, role set, timezone, country) from the data store one
 * at a time, then wipes every stored preference.
 */
package com.dorrino.b2b.persistence

suspend fun SessionManagerNew.clearDataSteps() {
    // Each delete suspends, so the keys go in this order, and all are gone before the full wipe
    // runs.
    sessionManagerDataStore.deleteKey("accessToken")
    sessionManagerDataStore.deleteKey("client")
    sessionManagerDataStore.deleteKey("contentType")
    sessionManagerDataStore.deleteKey("expiry")
    sessionManagerDataStore.deleteKey("uid")
    sessionManagerDataStore.deleteKey("request_uid")
    sessionManagerDataStore.deleteKey("is_secondary_profile")
    sessionManagerDataStore.deleteKey("userId")
    sessionManagerDataStore.deleteKey("secondary_access_token")
    sessionManagerDataStore.deleteKey("roles_set")
    sessionManagerDataStore.deleteKey("timezone")
    sessionManagerDataStore.deleteKey("country")

    // Clear all preferences when clearing data
    sessionManagerDataStore.clearAllPreferences()
}
