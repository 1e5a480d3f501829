/*
 * Holds every argument of the event editing screen and composes EventEditContent with them when
 * invoked as composable content. The captured model, utilities and callbacks reach the screen
 * unchanged.
 */
package app.journal.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import app.journal.JournalEntrySummaryModel
import app.dashboard.course.CalendarUtils

class ItemEditorContent(
    val additionalPadding: PaddingValues,
    val model: JournalEntrySummaryModel,
    val calendarUtils: CalendarUtils,
    val isNew: Boolean,
    val onEdit: Function0<Unit>,
    val onDeleteClick: Function0<Unit>,
    val onDeleteDismiss: Function0<Unit>,
    val onDeleteConfirm: Function0<Unit>,
    val onFavouriteToggle: Function0<Unit>,
    val onBackClick: Function0<Unit>,
    val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        int: Int,
    ) {
        // The int argument is ignored. The changed mask passed on is changedFlags with its lowest
        // bit set, for example 4 becomes 5.
        EventEditContent(
            additionalPadding, model, calendarUtils, isNew,
            onEdit, onDeleteClick, onDeleteDismiss, onDeleteConfirm,
            onFavouriteToggle, onBackClick, composer, changedFlags or 1,
        )
    }
}
