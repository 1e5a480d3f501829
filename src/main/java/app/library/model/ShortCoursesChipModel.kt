package app.library.model

import app.library.ui.ShortCoursesChipsType

/**
 * One chip of the short-courses chip row: the category it stands for and the label it shows.
 * The chip's name is its key in the row and the value compared with the selected chip.
 */
data class ShortCoursesChipModel(
    val chip: ShortCoursesChipsType,
    val label: String
)
