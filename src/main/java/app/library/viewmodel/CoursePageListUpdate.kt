package app.library.viewmodel

import course.ShortCourseModel

/**
 * Replaces the course page items wholesale, with no filtering or limit.
 */
suspend fun LibraryComposeViewModel.coursePageListUpdate(list: ArrayList<ShortCourseModel>) {
    // replace the course page items with the given list
    coursePageItems.clear()
    coursePageItems.addAll(list)
}
