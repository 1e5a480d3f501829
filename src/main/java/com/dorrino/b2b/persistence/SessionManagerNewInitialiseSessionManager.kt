/*
 * Loads saved preferences at startup, migrates and re-reads them if needed, and restores the
 * session when a non-empty uuid is stored; otherwise migration is marked done. SessionManagerInit
 * hears the outcome on the main thread: a SecurityException still counts as completion, while any
 * other exception reports failure.
 */
package com.dorrino.b2b.persistence

import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SessionManagerNew.initialiseSessionManagerSteps(sessionManagerInit: SessionManagerInit) {
    try {
        var allPrefs = sessionManagerDataStore.getAllPreferencesSuspend()

        // Re-read the preferences if the migration changed them
        if (checkAndMigrateAllPreferences(allPrefs)) {
            allPrefs = sessionManagerDataStore.getAllPreferencesSuspend()
        }
        // A uuid stored as a non-String throws ClassCastException here, which falls into the
        // generic catch and reports failure.
        if (allPrefs.containsKey("uuid") && (allPrefs["uuid"] as String).isNotEmpty()) { // user already logged in. so parsing whole data
            parseAllPreferences(allPrefs)
        } else { // no mean to continue the migration
            // With no logged-in user there is nothing to migrate, so the flag is set in memory and
            // persisted.
            localBooleanSet["preferences_migrated"] = true
            sessionManagerDataStore.saveBooleanPreference("preferences_migrated", true)
        }

        withContext(Dispatchers.Main) {
            sessionManagerInit.sessionManagerInitComplete()
        }
    } catch (e: SecurityException) {
        LogHelper.w(TAG, "SecurityException during session initialization - likely KeyStore key invalidation. App will continue with empty session state.", e)
        // Even when decryption fails, mark migration as complete and proceed
        localBooleanSet["preferences_migrated"] = true
        // Saving the flag can fail as well; this inner catch only logs, so completion is still
        // signalled.
        try {
            sessionManagerDataStore.saveBooleanPreference("preferences_migrated", true)
        } catch (ex: Exception) {
            LogHelper.e(TAG, "Failed to update migration status after decryption failure", ex)
        }
        withContext(Dispatchers.Main) {
            sessionManagerInit.sessionManagerInitComplete()
        }
    } catch (e: Exception) {
        LogHelper.e(TAG, "Unexpected error during session initialization", e)
        withContext(Dispatchers.Main) {
            sessionManagerInit.sessionManagerInitFailure()
        }
    }
}
