/*
 * Stores the given content type string under the "contentType" key.
 */
package com.dorrino.b2b.persistence

suspend fun saveContentType(contentType: String) {
    val dataStore = SessionManagerNew.sessionManagerDataStore
    dataStore.saveStringPreference("contentType", contentType)
}
