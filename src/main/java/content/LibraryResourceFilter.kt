package content

import java.util.Locale

/**
 * Converts between the library's topic keys ("sleep", "worry") and the chip names the resources
 * list shows ("Sleep", "Worry"); the category a chip filters posts by is its topic key.
 */
class LibraryResourceFilter {

    fun toDisplayName(topicKey: String): String =
        topicKey.replaceFirstChar { it.titlecase(Locale.ENGLISH) }

    fun toTopicKey(chipName: String): String = trimChip(chipName).lowercase(Locale.ENGLISH)

    fun toCategory(chipName: String): String = toTopicKey(chipName)

    /** A chip or course name in display form, whatever case it was stored in. */
    fun normalizeChip(name: String): String = toDisplayName(toTopicKey(name))

    fun trimChip(name: String): String = name.trim()
}
