/*
 * Keeps session values in one Preferences DataStore, where only string values are passed through
 * KeystoreCipher and Base64 before storage. Each save or delete runs as a single edit transaction,
 * and reads take one snapshot and decode strings on the way out. Encryption and decryption never
 * throw to callers; any failure is logged and becomes an empty string.
 */
package com.dorrino.b2b.persistence

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.utils.LogHelper
import crypto.KeystoreCipher
import encoding.Base64Codec
import kotlinx.coroutines.flow.first
import app.login2.LogoutUtil

class SessionManagerStore(private val context: Context) {

    private val TAG = LogHelper.makeLogTag("SessionManagerStore")

    private val preferenceName = "session_manager_secure"

    /**
     * Every method reaches the store through the constructor's context via this delegate, which
     * binds it to the named file.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "session_manager_secure")

    val versionCode: String by lazy {
        // Computed on first access and then cached for this instance; it reads from the
        // application context, not the constructor's.
        MyApplication.context.packageManager.getPackageInfo(MyApplication.context.packageName, 0).longVersionCode.toString()
    }

    suspend fun saveStringPreference(key: String, value: String) {
        val prefsKey = stringPreferencesKey(key)
        // Encryption runs inside the edit block, so a failed encryption still writes the key, with
        // an empty value.
        context.dataStore.edit { preferences ->
            preferences[prefsKey] = encryptPreference(value)
        }
    }

    suspend fun saveLongPreference(key: String, value: Long) {
        // Long, boolean and string-set values are stored as given; only saveStringPreference
        // encrypts.
        val prefsKey = longPreferencesKey(key)
        context.dataStore.edit { preferences ->
            preferences[prefsKey] = value
        }
    }

    suspend fun saveBooleanPreference(key: String, value: Boolean) {
        val prefsKey = booleanPreferencesKey(key)
        context.dataStore.edit { preferences ->
            preferences[prefsKey] = value
        }
    }

    /**
     * Reverses encryptPreference: the Base64 text is decoded to bytes, passed to
     * KeystoreCipher.decrypt, and read back as UTF-8 text. Null input returns an empty string.
     */
    fun decryptPreference(input: String?): String {
        return try {
            // Nothing is decrypted while a logout is in progress
            if (!LogoutUtil.isLoggingOut && input != null) {
                val decodedData = Base64Codec.decode(Base64Codec.flags, input)
                String(KeystoreCipher.decrypt(decodedData))
            } else {
                ""
            }
        } catch (e: IllegalArgumentException) {
            // The narrower catches come before Exception so each failure keeps its own log
            // message; all three return an empty string.
            LogHelper.e(TAG, "Invalid Base64 input", e)
            ""
        } catch (e: SecurityException) {
            LogHelper.e(TAG, "Decryption failed - likely KeyStore invalidation or corrupted data. Returning empty string to allow graceful recovery.", e)
            ""
        } catch (e: Exception) {
            LogHelper.e(TAG, "Unexpected error during decryption: ${e.javaClass.simpleName}. Returning empty string for graceful recovery.", e)
            ""
        }
    }

    fun encryptPreference(input: String): String {
        return try {
            // Text becomes UTF-8 bytes before encryption, and the cipher output becomes Base64 so
            // it fits a string preference.
            val encryptedData = KeystoreCipher.encrypt(input.toByteArray())
            Base64Codec.encode(Base64Codec.flags, encryptedData)
        } catch (e: IllegalArgumentException) {
            LogHelper.e(TAG, "Invalid input", e)
            ""
        } catch (e: SecurityException) {
            LogHelper.e(TAG, "Encryption failed due to tampering or corrupted data", e)
            ""
        } catch (e: Exception) {
            LogHelper.e(TAG, "Unexpected error during encryption", e)
            ""
        }
    }

    suspend fun getAllPreferencesSuspend(): Map<String, Any?> {
        // first() takes one snapshot and stops collecting, so the returned map does not follow
        // later edits.
        val preferences = context.dataStore.data.first()

        // Every String value is decrypted, and one that cannot be decoded or decrypted comes back
        // empty; longs, booleans and string sets are returned unchanged.
        return preferences.asMap()
            .mapKeys { entry -> entry.key.name }
            .mapValuesTo(HashMap()) { value ->
                if (value.value is String) {
                    decryptPreference(value.value as? String ?: "")
                } else {
                    value.value
                }
            }
    }

    suspend fun saveStringSetPreference(key: String, value: Set<String>) {
        val prefsKey = stringSetPreferencesKey(key)
        context.dataStore.edit { preferences ->
            preferences[prefsKey] = value
        }
    }

    suspend fun deleteKey(key: String) {
        context.dataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(key))
        }
    }

    suspend fun clearAllPreferences() {
        // Removes every entry of every type in one transaction.
        context.dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    companion object {
        /** The installed app's version code as text, as [versionCode] reads it (API 28 or later). */
        @JvmStatic
        fun getAppVersionCode(): String =
            MyApplication.context.packageManager.getPackageInfo(MyApplication.context.packageName, 0).longVersionCode.toString()
    }
}
