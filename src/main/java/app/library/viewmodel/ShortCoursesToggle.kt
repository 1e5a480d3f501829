/*
 * Flips expansion of the short course at index; indices past the end are ignored.
 */
package app.library.viewmodel

suspend fun LibraryComposeViewModel.shortCoursesToggle(index: Int) {
    if (index <= shortCourses.size - 1) shortCourses[index] =
        shortCourses[index].copy(isExpanded = !shortCourses[index].isExpanded)
}
