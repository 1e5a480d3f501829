/*
 * Turns a JournalEntryViewModel and a kind number into a no-argument callback. Kind 0 moves the
 * entry to step 2 and kind 1 finishes it; both return Unit. Any other kind returns a subtitle
 * string chosen by the selected template.
 */
package app.journal.ui

import android.app.Application
import app.journal.viewmodel.JournalEntryViewModel
import app.library.JournalTemplates

internal class JournalEntryAction2(
    private val journalEntryViewModel: JournalEntryViewModel,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Each action branch ends with Unit so that every branch yields a value for the
                // Any return type.
                journalEntryViewModel.updateStep(2)
                Unit
            }
            1 -> {
                journalEntryViewModel.finishEntry(null, false)
                Unit
            }
            else -> {
                // Subtitle text depends on the selected template
                when ((journalEntryViewModel.selectedTemplate.value as JournalTemplates).ordinal) {
                    // Template ordinals 0, 1 and 2 each map to one string resource. A selected
                    // value that is not a JournalTemplates throws ClassCastException, and an
                    // ordinal above 2 throws NoWhenBranchMatchedException.
                    0 -> {
                        journalEntryViewModel.getApplication<Application>().applicationContext.getString(2132018381)
                    }
                    1 -> {
                        journalEntryViewModel.getApplication<Application>().applicationContext.getString(2132018379)
                    }
                    2 -> {
                        journalEntryViewModel.getApplication<Application>().applicationContext.getString(2132018383)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
