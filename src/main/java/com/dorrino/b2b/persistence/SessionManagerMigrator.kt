package com.dorrino.b2b.persistence

import android.content.Context
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.utils.LogHelper

/**
 * Moves the session values an earlier install kept in SharedPreferences into SessionManagerStore,
 * once: strings (encrypted by the store), numbers, flags and string sets keep their keys, the old
 * file is emptied and PREFERENCES_MIGRATED is stored.
 */
class SessionManagerMigrator {

    /** True when the values were moved, false when reading or writing them failed. */
    suspend fun migratePreferences(store: SessionManagerStore): Boolean {
        return try {
            val oldPreferences = MyApplication.getAppContext()
                .getSharedPreferences(OLD_PREFERENCE_NAME, Context.MODE_PRIVATE)
            for ((key, value) in oldPreferences.all) {
                when (value) {
                    is String -> store.saveStringPreference(key, value)
                    is Long -> store.saveLongPreference(key, value)
                    is Int -> store.saveLongPreference(key, value.toLong())
                    is Boolean -> store.saveBooleanPreference(key, value)
                    is Set<*> -> store.saveStringSetPreference(key, value.filterIsInstance<String>().toSet())
                    is Float -> store.saveStringPreference(key, value.toString())
                }
            }
            store.saveBooleanPreference(SessionManagerNew.PREFERENCES_MIGRATED, true)
            oldPreferences.edit().clear().commit()
            true
        } catch (e: Exception) {
            LogHelper.e(TAG, "session preferences migration failed", e)
            false
        }
    }

    companion object {
        private val TAG = LogHelper.makeLogTag("SessionManagerMigrator")

        /** The SharedPreferences file the session lived in before the DataStore. */
        private const val OLD_PREFERENCE_NAME = "session_manager"

        private val INSTANCE by lazy { SessionManagerMigrator() }

        fun getInstance(): SessionManagerMigrator = INSTANCE
    }
}
