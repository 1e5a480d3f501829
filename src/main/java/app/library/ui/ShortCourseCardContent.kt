/*
 * Passes a short course model, its expanded flag and both callbacks straight to
 * ExpandableCourseCard. Toggling expansion and opening the course stay separate actions.
 */
package app.library.ui

import androidx.compose.runtime.Composable
import course.ShortCourseModel

@Composable fun ShortCourseCardContent(
    model: ShortCourseModel,
    isExpanded: Boolean,
    onExpandCollapseToggle: ()-> Unit,
    onOpenShortCourse: () -> Unit
) {
    ExpandableCourseCard(
        model,
        isExpanded,
        onExpandCollapseToggle,
        onOpenShortCourse
    )
}
