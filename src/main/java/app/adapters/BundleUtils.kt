/*
 * Turns a flat run of alternating keys and values into a Bundle, choosing the typed put for each
 * value's runtime type.
 */
package app.adapters

import android.os.Bundle
import java.io.Serializable

/** Builds analytics bundles from keys and values given in turn: bundleOf("k1", v1, "k2", v2). */
object BundleUtils {

    @JvmStatic
    fun bundleOf(vararg keysAndValues: Any?): Bundle {
        // An odd count, e.g. ("k1", 1, "k2"), throws IllegalArgumentException before anything is
        // stored.
        require(keysAndValues.size % 2 == 0) { "bundleOf takes keys and values in pairs" }
        val bundle = Bundle()
        for (i in keysAndValues.indices step 2) {
            val key = keysAndValues[i].toString()
            // Typed branches come before Serializable, since String and boxed numbers are
            // Serializable too; a repeated key keeps the later value.
            when (val value = keysAndValues[i + 1]) {
                null -> bundle.putString(key, null)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }
}
