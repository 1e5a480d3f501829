/*
 * Stores every argument of EventEditContent and replays the call with a supplied Composer. The
 * changed flags are passed with their lowest bit set, and the suppression gives access to
 * Compose's internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journal.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.journal.JournalEntrySummaryModel
import app.dashboard.course.CalendarUtils

class JournalEntryRowLambda(
    val additionalPadding: PaddingValues,
    val model: JournalEntrySummaryModel,
    val calendarUtils: CalendarUtils,
    val showDivider: Boolean,
    val onEdit: () -> Unit,
    val onDeleteClick: () -> Unit,
    val onDeleteDismiss: () -> Unit,
    val onDeleteConfirm: () -> Unit,
    val onFavouriteToggle: () -> Unit,
    val onBackClick: () -> Unit,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming Int is ignored, and the stored flags are always used instead.
     */
    override fun invoke(p1: Composer, p2: Int) = EventEditScreen.EventEditContent(additionalPadding, model, calendarUtils, showDivider, onEdit, onDeleteClick, onDeleteDismiss, onDeleteConfirm, onFavouriteToggle, onBackClick, p1, updateChangedFlags(changedFlags or 1))
}
