/*
 * Runs as the composable body of a navigation destination. Each call picks an entry template type
 * from the journal view model's state, builds a JournalEntryViewModelFactory from the three
 * templates and a new JournalRepository, obtains a JournalEntryViewModel scoped to the current
 * ViewModelStoreOwner, and renders JournalScreen with it. Results from the screen go to
 * ResultHandler kind 0, which pops back and may refresh the journal. Its navigation callback is
 * NavigationAction kind 0, which opens the learn-more route.
 */
package app.dispatch3

import androidx.compose.runtime.callComposable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.getCurrent
import androidx.lifecycle.viewmodel.compose.viewModel
import app.journal.ui.JournalScreen
import app.journal.viewmodel.JournalEntryViewModel
import app.journal.viewmodel.JournalEntryViewModelFactory
import app.journal.viewmodel2.JournalViewModel
import app.journal2.JournalRepository
import app.library.JournalTemplates
import com.dorrino.b2b.MyApplication

/**
 * Content of the journal entry destination: builds a [JournalEntryViewModel] from the
 * templates held by [journalViewModel] and shows [JournalScreen].
 */
class JournalScreenContent(
    private val journalViewModel: JournalViewModel,
    private val padding: androidx.compose.foundation.layout.PaddingValues,
    private val navController: androidx.navigation.NavHostController
) : (androidx.compose.animation.AnimatedContentScope, androidx.navigation.NavBackStackEntry, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(
        p: androidx.compose.animation.AnimatedContentScope,
        it: androidx.navigation.NavBackStackEntry,
        composer: androidx.compose.runtime.Composer,
        flags: Int
    ) {
        val basicData = journalViewModel.basicTemplate
        val questionData = journalViewModel.questionTemplate
        val thoughtData = journalViewModel.thoughtTemplate
        val repository = JournalRepository()
        val displayState = journalViewModel.entryState

        // An existing entry decides the type. REGULAR and TODAYS_QUESTION pass through unchanged,
        // and every other entryType, null included, becomes NOTE_YOUR_THOUGHTS. With no entry, the
        // view model's viewMode is used as is.
        val templatesType = if (displayState.value != null) {
            when (displayState.value?.entryType) {
                JournalTemplates.REGULAR -> JournalTemplates.REGULAR
                JournalTemplates.TODAYS_QUESTION -> JournalTemplates.TODAYS_QUESTION
                else -> JournalTemplates.NOTE_YOUR_THOUGHTS
            }
        } else {
            journalViewModel.viewMode
        }

        val factory = JournalEntryViewModelFactory(
            basicData,
            questionData,
            thoughtData,
            repository,
            templatesType,
            displayState.value,
            MyApplication.getInstance()
        )
        // Opens a replaceable group that must be closed by endReplaceGroup() below, or the
        // composer's group structure is left unbalanced.
        composer.startReplaceGroup(1729797275)
        // Inside a composition with no ViewModelStoreOwner this throws instead of creating an
        // unscoped view model.
        val owner = LocalViewModelStoreOwner.getCurrent(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        // The factory is rebuilt on every call, but the owner's store keeps the first
        // JournalEntryViewModel of this class. Later calls get that same instance, and the new
        // factory goes unused.
        val journalEntryViewModel = viewModel(JournalEntryViewModel::class, owner, factory, extras, composer) as JournalEntryViewModel
        composer.endReplaceGroup()
        callComposable(composer) {
            JournalScreen(
                padding,
                journalEntryViewModel,
                ResultHandler(0, navController, journalViewModel),
                NavigationAction(navController, 0)
            )
        }
    }
}
