package app.dashboard.course

/**
 * Names a library post's type for the subtitle of a recent item ("Article • 5 min"): the library's
 * plural post types read in the singular; any other type reads as it is, none as empty.
 */
class SubtitleFormatter {
    fun format(postType: String?): String = when (postType) {
        null -> ""
        "Articles" -> "Article"
        "Creatives" -> "Creative"
        "Videos" -> "Video"
        else -> postType
    }
}
