package app.callbacks2

import androidx.fragment.app.Fragment
import java.util.Locale

/**
 * Builds the selling element of a campaign's mini selling screen from the element's name: the
 * icon lists CB3 and CB7, the titled list ACB2 and the image IB1 (their texts come in as
 * arguments named after the element, "cb3_desc", "acb2_title_list" ...). An element this app has
 * no screen for gives null and is left out.
 */
object DynamicScreenFactory {

    fun create(name: String): Fragment? {
        val key = name.uppercase(Locale.ENGLISH)
        return when {
            key.startsWith("ACB2") -> Acb2Fragment()
            key.startsWith("CB3") -> Cb3Fragment()
            key.startsWith("CB7") -> Cb7Fragment()
            key.startsWith("IB1") -> Ib1ImageFragment()
            else -> null
        }
    }
}
