package app.library.ui

import course.ShortCourseModel

/**
 * Called when the user opens a short course from its card: the course, the name of the chip
 * selected at the time and the card's position in the list.
 */
fun interface ShortCourseOpenListener {
    operator fun invoke(model: ShortCourseModel, selectedChip: String, position: Int)
}
