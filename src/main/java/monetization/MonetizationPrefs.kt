package monetization

import android.content.Context
import android.content.SharedPreferences
import com.dorrino.b2b.MyApplication

object MonetizationPrefs {
    val prefs: SharedPreferences =
        MyApplication.Companion.getInstance().getSharedPreferences("monetization_persistence", Context.MODE_PRIVATE)

    /** The same store, under the name the campaign checks use. */
    val preferences: SharedPreferences get() = prefs

    /**
     * A missing key returns an empty string, so the non-null assertion cannot fail on absence.
     */
    fun getPref(key: String) = prefs.getString(key, "")!!
}
