/*
 * Renders one of three composable screens from three stored arguments, chosen by kind: 0 gives the
 * journal unlock screen, 1 gives the tracker revamp screen, and any other value gives the date
 * header section. Each branch casts the stored arguments to the exact types that screen takes, so
 * an instance built with mismatched arguments throws ClassCastException only when it is invoked.
 */
package app.journal.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController
import app.calendar.model.CalendarDayModel
import app.calendar.model.CalendarUiState
import app.calendar.ui.DateHeaderSection
import app.journal.viewmodel2.JournalViewModel
import app.tracker.ui.TrackerRevampScreen
import tracker.insights.TrackerRevampViewModel

class ComposableContentLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val changedFlags: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) = when (kind) {
        0 -> {
            val innerPadding: PaddingValues = captured1 as PaddingValues
            val viewModel: JournalViewModel = captured2 as JournalViewModel
            val navController: NavController = captured3 as NavController
            // Every branch passes on the composer it receives, together with the stored flags
            // after the lowest bit is set and the result is run through updateChangedFlags.
            JournalUnlockScreen(innerPadding, viewModel, navController, p1, updateChangedFlags(this.changedFlags or 1))
        }
        1 -> {
            val parentViewModel: TrackerRevampViewModel = captured1 as TrackerRevampViewModel
            TrackerRevampScreen(parentViewModel, captured2 as CtaClickAction, captured3 as BackPressAction, p1, updateChangedFlags(this.changedFlags or 1))
        }
        else -> {
            val formattedDateString: String = captured1 as String
            val dayModel: CalendarDayModel = captured2 as CalendarDayModel
            val calendarState: CalendarUiState = captured3 as CalendarUiState
            DateHeaderSection(formattedDateString, dayModel, calendarState, p1, updateChangedFlags(this.changedFlags or 1))
        }
    }
}
