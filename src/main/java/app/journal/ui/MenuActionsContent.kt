/*
 * Composable lambda that forwards its stored padding, summary model, calendar utilities, enabled
 * flag and six click callbacks to EventEditContent.
 */
package app.journal.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.dashboard.course.CalendarUtils
import app.journal.JournalEntrySummaryModel

class MenuActionsContent(
    val additionalPadding: PaddingValues,
    val model: JournalEntrySummaryModel,
    val calendarUtils: CalendarUtils,
    val isEnabled: Boolean,
    val onEdit: () -> Unit,
    val onDeleteClick: () -> Unit,
    val onDeleteDismiss: () -> Unit,
    val onDeleteConfirm: () -> Unit,
    val onFavouriteToggle: () -> Unit,
    val onBackClick: () -> Unit,
    val changedFlags: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        // The flags come from the captured changedFlags with the lowest bit forced on, not from
        // this call's changed argument, which is ignored; the composer is passed through even if
        // null.
        val i1 = updateChangedFlags(1 or changedFlags)
        EventEditContent(
            additionalPadding,
            model,
            calendarUtils,
            isEnabled,
            onEdit,
            onDeleteClick,
            onDeleteDismiss,
            onDeleteConfirm,
            onFavouriteToggle,
            onBackClick,
            composer,
            i1
        )
    }
}
