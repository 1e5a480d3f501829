package app.library.ui

import androidx.compose.runtime.Composable
import app.library.model.ShortCoursesChipModel

/**
 * One chip of the short-courses chip row: the chip's label, drawn selected or not like the
 * library's other text chips.
 */
@Composable
fun ShortCoursesDayChip(chipData: ShortCoursesChipModel, isSelected: Boolean, onClick: () -> Unit) {
    TextChip(text = chipData.label, isSelected = isSelected, onClick = onClick)
}
