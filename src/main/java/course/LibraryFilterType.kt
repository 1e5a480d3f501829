package course

/** The resource types the library's filter sheet offers, in the order it shows them. */
enum class LibraryFilterType {
    ARTICLES,
    QUOTES,
    TIPS,
    THERAPIST_SAYS,
    CREATIVES,
    VIDEOS
}
