/*
 * Writes the same uid under both the "uid" and "request_uid" keys.
 */
package com.dorrino.b2b.persistence

suspend fun saveUidAndRequestUid(uid: String) {
    val dataStore = SessionManagerNew.sessionManagerDataStore
    dataStore.saveStringPreference("uid", uid)
    dataStore.saveStringPreference("request_uid", uid)
}
