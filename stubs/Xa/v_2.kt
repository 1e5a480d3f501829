// Stand-in for a MoEngage push-module internal class (not served) under the short name the code
// uses: the push module's key-value store of one SDK instance, kept in SharedPreferences
// (app.core3.f_2 hands it out; ComponentHolder.getStore, RegistrationStore write through it).
package Xa

import android.content.SharedPreferences

class v_2(private val preferences: SharedPreferences) {
    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)
}
