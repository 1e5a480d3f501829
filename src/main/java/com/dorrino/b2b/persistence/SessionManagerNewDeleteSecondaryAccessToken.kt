/*
 * Removes the stored secondary access token and nulls the in-memory copy.
 */
package com.dorrino.b2b.persistence

suspend fun SessionManagerNew.deleteSecondaryAccessTokenSteps() {
    sessionManagerDataStore.deleteKey("secondary_access_token")
    secondaryAccessToken = null
}
