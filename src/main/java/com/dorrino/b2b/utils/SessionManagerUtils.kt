/*
 * Stores session data as key-value pairs in one private SharedPreferences file, opened lazily
 * through the application instance, and reads the installed version code. Reads return 0, empty or
 * false when a key is missing. putString, deleteKey and clearPersistence apply their change at
 * once, while putLong, putBoolean and putStringSet only stage it until editorApply is called.
 */
package com.dorrino.b2b.utils

import android.content.Context
import android.content.SharedPreferences
import com.dorrino.b2b.MyApplication

class SessionManagerUtils {

    private val prefName = "loginPrefs"
    private val pref: SharedPreferences by lazy { MyApplication.Companion.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE) }

    /**
     * A single shared editor, so staged puts pile up until any later apply writes them all.
     */
    private val editor: SharedPreferences.Editor by lazy { pref.edit() }

    val versionCode by lazy { readVersionCode() }

    fun getLong(key: String?) = pref.getLong(key, 0L)

    /**
     * A stored null string also reads as empty.
     */
    fun getString(key: String?) = pref.getString(key, "") ?: ""

    fun getStringSet(key: String?): Set<String> = pref.getStringSet(key, HashSet()) ?: HashSet()

    fun putLong(key: String?, value: Long?) {
        // Throws NullPointerException on a null value.
        editor.putLong(key, value!!)
    }

    fun putString(key: String, value: String?) {
        editor.putString(key, value)
        editor.apply()
    }

    fun deleteKey(key: String?) {
        editor.remove(key).apply()
    }

    fun getBoolean(key: String?) = pref.getBoolean(key, false)

    fun putBoolean(key: String?, value: Boolean?) {
        editor.putBoolean(key, value!!)
    }

    fun clearPersistence() {
        editor.clear().apply()
    }
    private fun readVersionCode(): String {
        val packageInfo = MyApplication.Companion.getInstance().packageManager.getPackageInfo(MyApplication.Companion.getInstance().packageName,0)
        // longVersionCode needs API 28 or later.
        return packageInfo.longVersionCode.toString()
    }

    fun editorApply() {
        editor.apply()
    }

    fun putStringSet(key: String?, value: Set<String>) {
        editor.putStringSet(key, value)
    }

    companion object {
        /** The value of [utils]'s versionCode lazy: the installed version code as a decimal string. */
        @JvmStatic
        fun computeLazyValue(utils: SessionManagerUtils): String = utils.readVersionCode()
    }
}
