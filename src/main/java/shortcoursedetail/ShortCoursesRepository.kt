package shortcoursedetail

import library.viewmodel.LibraryRepository

/** Stores a short course's day bookmarks in the user's library progress. */
class ShortCoursesRepository(private val libraryRepository: LibraryRepository = LibraryRepository()) {

    /** Bookmarks ([isBookmarked]) the day [contentId] of the course [domain]. */
    suspend fun setDayBookmark(contentId: String, domain: String, isBookmarked: Boolean, isFree: Boolean) {
        libraryRepository.syncUserProgress(contentId, "main_activity", domain, isBookmarked, null, "mini_course", isFree)
    }
}
