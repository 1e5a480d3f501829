package app.chips

import app.library.model.ShortCoursesChipModel

/**
 * Called with the short-course chip the user tapped in the chip row of ShortCoursesScreen.
 */
fun interface ChipClickListener {
    operator fun invoke(chip: ShortCoursesChipModel)
}
