package app.library.ui

/**
 * Categories of the short-courses chip row; a chip is selected and compared by its name.
 * MINDFULNESS leads the header link to the breathing library, every other chip to the journal
 * library.
 */
enum class ShortCoursesChipsType {
    MINDFULNESS,
    JOURNALING
}
