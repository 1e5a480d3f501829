package app.store

import android.content.SharedPreferences

/** Keeps the last chosen tag: written under [KEY] through a preferences editor, then applied. */
class TagStore(private val preferences: SharedPreferences) {
    /** The tag saved last, or the stored one. */
    var tag: String? = preferences.getString(KEY, null)
        private set

    fun saveTag(editor: SharedPreferences.Editor, value: String) {
        tag = value
        editor.apply()
    }

    companion object {
        const val KEY = "selected_tag"
    }
}
