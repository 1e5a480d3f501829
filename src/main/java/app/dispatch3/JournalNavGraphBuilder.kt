package app.dispatch3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.journal.routes.JournalEntryRoute as JournalEntryRouteArgs
import app.journal.routes.JournalEntrySummaryRoute as JournalEntrySummaryRouteArgs
import app.journal.routes.JournalListingRoute
import app.journal.routes.JournalThoughtLearnMoreRoute as JournalThoughtLearnMoreRouteArgs
import app.journal.routes.JournalTipsLearnMoreRoute as JournalTipsLearnMoreRouteArgs
import app.journal.ui.DispatchingFunction0
import app.journal.viewmodel2.JournalViewModel

// Registers one composable destination per journal route on the nav graph.
class JournalNavGraphBuilder(
    @JvmField val allCallback: PaddingValues,
    @JvmField val allJournal: JournalViewModel,
    @JvmField val allPath: NavHostController,
    @JvmField val allTest: DispatchingFunction0?
) : (Any?) -> Any? {
    /**
     * Each destination binds a route class (serialized with its arguments) to the content that
     * draws it; the compiled-form contents are run with the destination's composer.
     */
    override fun invoke(p1: Any?): Any? {
        p1 as NavGraphBuilder
        val journalComposableRoute = JournalComposableRoute(allCallback, allJournal, allPath, allTest)
        // JournalListingRoute takes no arguments, unlike the four routes after it whose argument
        // classes are serialized.
        p1.composable<JournalListingRoute> { entry ->
            journalComposableRoute.invoke(this, entry, currentComposer, 0)
        }

        val composableRouteThoughtLearnMore =
            JournalThoughtLearnMoreRoute(allJournal, allCallback, allPath)
        p1.composable<JournalThoughtLearnMoreRouteArgs> { entry ->
            composableRouteThoughtLearnMore.invoke(this, entry, currentComposer, 0)
        }

        val tipsLearnMoreRoute =
            JournalTipsLearnMoreRoute(allJournal, allCallback, allPath)
        p1.composable<JournalTipsLearnMoreRouteArgs> { entry ->
            tipsLearnMoreRoute.invoke(this, entry, currentComposer, 0)
        }

        // The summary shows a saved entry with its edit actions and returns to the list once a
        // save succeeds.
        val composableRouteSummary =
            JournalComposableRoute2(allJournal, allCallback, allPath)
        p1.composable<JournalEntrySummaryRouteArgs> { entry ->
            composableRouteSummary(this, entry)
        }

        // The entry screen writes an entry with the template the list chose.
        val composableRouteEntry =
            JournalScreenContent(allJournal, allCallback, allPath)
        // Registering a second destination with an already used route class would make the two
        // compete for the same route.
        p1.composable<JournalEntryRouteArgs> { entry ->
            composableRouteEntry.invoke(this, entry, currentComposer, 0)
        }

        return Unit
    }
}
