package course

/** The shortcuts at the top of the library home: short courses, collections and resources. */
enum class LibraryShortcut {
    SHORT_COURSES,
    COLLECTIONS,
    RESOURCES
}
