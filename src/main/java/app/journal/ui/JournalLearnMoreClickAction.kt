/*
 * Handles the main button of the journal learn-more screen as a no-argument function object. In
 * the tips flow it logs an event, records the tip as visited and leaves. Otherwise it logs with
 * template, source and onboarding parameters and branches on the shared screen state. From the
 * nutshell state it leaves and may open a new entry. From any other state it either switches to
 * nutshell or leaves.
 */
package app.journal.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.analytics.AnalyticsHelper
import app.journal.routes.JournalEntryRoute
import app.library.JournalTemplates
import app.journal.viewmodel2.JournalViewModel
import com.dorrino.b2b.components.journal.model.JournalLearMoreScreenData
import com.dorrino.b2b.components.journal.model.JournalThoughtLearnMoreScreenState
import com.dorrino.b2b.persistence.ApplicationPersistence

/**
 * Writing learnMoreState here changes the state that the composing screen reads, which recomposes
 * that screen.
 */
class JournalLearnMoreClickAction(
    private val screenData: JournalLearMoreScreenData,
    private val navController: NavController,
    private val journalViewModel: JournalViewModel,
    private val learnMoreState: MutableState<JournalThoughtLearnMoreScreenState>,
) :()->Unit {

    override fun invoke() {

        if (screenData.isTipsFlow) {
            // tips flow: mark the tip as seen and close
            AnalyticsHelper.logEvent("journal_tip_understood", null)
            // SaveToastEffect checks this same key and stops counting saves once it is true.
            ApplicationPersistence.getInstance().setBooleanValue("journal_tip_visited",true)
            navController.popBackStack()
        }
        else {
            val source = journalViewModel.filterList.learnMoreScreenData.source
            val isOnboarding = journalViewModel.filterList.learnMoreScreenData.isOnboarding
            if(learnMoreState.value == JournalThoughtLearnMoreScreenState.NUTSHELL){
                val commonParams = Bundle().apply { putString("template", "thought_journal") }
                // "journal_list" is reported as "list_screen"; every other source, null included,
                // is reported as "inside_entry".
                commonParams.putString("source", if (source == "journal_list") "list_screen" else "inside_entry")
                commonParams.putBoolean("is_onboarding", journalViewModel.filterList.learnMoreScreenData.isOnboarding)
                AnalyticsHelper.logEvent("journal_learn_more_understood", commonParams)
                navController.popBackStack()
                // Popping before navigating makes the entry screen replace learn-more on the back
                // stack; this happens only for onboarding that started from the list.
                if (source == "journal_list" && isOnboarding) {
                    journalViewModel.setViewMode(JournalTemplates.NOTE_YOUR_THOUGHTS)
                    navController.navigate(JournalEntryRoute)
                }
            }
            else{
                val commonParams = Bundle().apply { putString("template", "thought_journal") }
                commonParams.putString("source", if (source == "journal_list") "list_screen" else "inside_entry")
                commonParams.putBoolean("is_onboarding", journalViewModel.filterList.learnMoreScreenData.isOnboarding)
                AnalyticsHelper.logEvent("journal_learn_more_next_cta", commonParams)
                // From the list the screen stays open and moves to nutshell, so the next tap takes
                // the branch above; from anywhere else the screen closes.
                if (source == "journal_list") {
                    // move on to the summary state instead of leaving the screen
                    journalViewModel.filterList.trackEvent("journal_learn_more_next_cta")
                    learnMoreState.value = JournalThoughtLearnMoreScreenState.NUTSHELL
                }
                else {
                    navController.popBackStack()
                }
            }
        }
    }
}
