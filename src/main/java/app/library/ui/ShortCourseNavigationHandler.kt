package app.library.ui

/**
 * Opens a short course from the library: its domain, its meta-data id, the chip selected when it
 * was tapped and its position in the list.
 */
fun interface ShortCourseNavigationHandler {
    operator fun invoke(domain: String, metaDataId: String, selectedChip: String, index: Int)
}
