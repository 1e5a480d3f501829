/*
 * Holds three click handlers chosen by kind. Kind 0 closes the journal learn-more screen and logs
 * analytics, kind 1 dispatches a card dismissal, and any other kind clears focus and the keyboard
 * before running a follow-up action. Captured values are cast per branch, so each kind must be
 * built with its matching argument types.
 */
package app.journal.ui

import android.os.Bundle
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import app.analytics.AnalyticsHelper
import app.cards.model.CardModel
import app.cards.ui.DismissClickAction
import app.journal.routes.JournalEntryRoute
import app.journal.viewmodel2.JournalViewModel
import app.library.JournalTemplates
import com.dorrino.b2b.components.journal.model.JournalLearMoreScreenData

class MultiCaseActionLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val journalScreenData: JournalLearMoreScreenData = captured1 as JournalLearMoreScreenData
                val navController: NavController = captured2 as NavController
                val journalViewModel: JournalViewModel = captured3 as JournalViewModel
                // In the tips flow, the code only logs the cross event and pops the screen, and no
                // template is chosen.
                if (journalScreenData.isTipsFlow) {
                    AnalyticsHelper.logEvent("journal_tip_cross", null)
                    navController.popBackStack()
                } else {
                    // How the learn-more screen was opened, as the journal's learn-more state holds it.
                    val launchData = journalViewModel.filterList.learnMoreScreenData
                    val source = launchData.source
                    val isOnboarding = launchData.isOnboarding
                    AnalyticsHelper.logEvent("journal_learn_more_skip", Bundle().apply {
                        putString("template", "thought_journal")
                        // Any source other than journal_list is reported as inside_entry, while
                        // journal_list itself is reported as list_screen.
                        putString("source", if (source == "journal_list") "list_screen" else "inside_entry")
                        putBoolean("is_onboarding", isOnboarding)
                    })
                    // The learn-more screen is popped before navigating, so the entry route takes
                    // its place on the back stack instead of stacking above it.
                    navController.popBackStack()
                    if (source == "journal_list" && isOnboarding) {
                        journalViewModel.setSelectedTemplate(JournalTemplates.NOTE_YOUR_THOUGHTS)
                        navController.navigate(JournalEntryRoute)
                    }
                }
            }
            1 -> {
                val debouncedClick = captured1 as (Any?) -> Any?
                val onDismiss = captured2 as () -> Any?
                val model = captured3 as CardModel
                // The dismissal is not run here. It is wrapped with the onDismiss callback and the
                // card model, and the wrapper is handed to debouncedClick as its single argument.
                debouncedClick(DismissClickAction(0, onDismiss, model))
            }
            else -> {
                val localFocusManager = captured1 as FocusManager
                val keyboardController = captured2 as SoftwareKeyboardController?
                val switchedAction = captured3 as SwitchedAction
                // Focus is cleared and the keyboard hidden before the action runs. The controller
                // may be null, in which case hiding is skipped.
                localFocusManager.clearFocus(false)
                keyboardController?.hide()
                switchedAction.invoke()
            }
        }
    }
}
