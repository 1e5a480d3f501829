/*
 * Flips expansion of the course page item at index; indices past the end are ignored.
 */
package app.library.viewmodel

suspend fun LibraryComposeViewModel.coursePageToggle(index: Int) {
    if (index <= coursePageItems.size - 1) coursePageItems[index] =
        coursePageItems[index].copy(isExpanded = !coursePageItems[index].isExpanded)
}
