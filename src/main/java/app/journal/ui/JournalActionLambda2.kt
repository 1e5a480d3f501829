/*
 * Runs one of three journal-entry actions on the captured view model, chosen by kind: kind 0 calls
 * deleteImage with null, kind 1 logs and dismisses the exit popup, and any other kind builds a
 * date and time. Kinds 0 and 1 return Unit, and every other kind returns a Calendar.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.journal.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.core.os.bundleOf
import java.util.Calendar
import app.analytics.AnalyticsHelper
import app.journal.viewmodel.JournalEntryViewModel

/**
 * Actions on the journal entry view model; the last kind returns the selected date combined
 * with the selected time as a [Calendar].
 */
public class JournalActionLambda2(val viewModel: JournalEntryViewModel, val kind: Int) : Function0<Any> {
  public override fun invoke(): Any {
    when (this.kind) {
      ID_0 -> {
        this.viewModel.deleteImage(null)
      }

      ID_1 -> {
        // Logs the exit-confirmation event with the template name, the popup source and the entry
        // id, using fresh_entry when no id exists yet, before the popup is dismissed.
        AnalyticsHelper.logEvent("journal_exit_popup_yes", bundleOf("template" to this.viewModel.basicTemplate.value.name,
            "source" to this.viewModel.exitPopupState.value.source, "entry_id" to (this.viewModel.getEntryId()
                ?: "fresh_entry")))
        this.viewModel.dismissExitPopup()
      }

      else -> {
        // With no date selected, the returned calendar keeps the current moment, time included.
        val selectedCalendar = Calendar.getInstance()
        val selectedMillis = this.viewModel.dateState.selectedDateMillis
        if (selectedMillis != null) {
          selectedCalendar.timeInMillis = selectedMillis
          // Clearing the time fields before setting the hour and minute leaves seconds and
          // milliseconds at zero; for example, a selected day with timeState 14:30 gives that day
          // at 14:30:00.000 in the default time zone.
          selectedCalendar.clear(Calendar.HOUR_OF_DAY)
          selectedCalendar.clear(Calendar.AM_PM)
          selectedCalendar.clear(Calendar.MINUTE)
          selectedCalendar.clear(Calendar.HOUR)
          selectedCalendar.clear(Calendar.SECOND)
          selectedCalendar.clear(Calendar.MILLISECOND)
          val timeState = this.viewModel.timeState
          selectedCalendar.set(Calendar.HOUR_OF_DAY, timeState.hour)
          selectedCalendar.set(Calendar.MINUTE, timeState.minute)
        }
        return selectedCalendar
      }
    }
    return Unit
  }

  private companion object {
    private const val ID_0: Int = 0x00

    private const val ID_1: Int = 0x01
  }
}
