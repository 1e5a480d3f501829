package app.library.viewmodel

import course.ShortCourseModel

/**
 * Replaces the whole short-course list; the caller supplies expanded states.
 */
suspend fun LibraryComposeViewModel.shortCoursesListUpdate(list: ArrayList<ShortCourseModel>) {
    // replace the short courses with the given list
    shortCourses.clear()
    shortCourses.addAll(list)
}
