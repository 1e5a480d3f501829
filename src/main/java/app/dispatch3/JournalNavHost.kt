package app.dispatch3

import androidx.compose.runtime.callComposable
import androidx.navigation.compose.NavHost
import app.journal.routes.JournalListingRoute
import app.journal.ui.DispatchingFunction0
import app.journal.viewmodel2.JournalViewModel

/**
 * Hosts the journal navigation graph, starting at [JournalListingRoute]. [onLearnMoreDone] is
 * handed to the listing's learn-more content (null when the host has none).
 */
fun showJournalScreen(
    additionalPadding: androidx.compose.foundation.layout.PaddingValues,
    navController: androidx.navigation.NavHostController,
    journalViewModel: JournalViewModel,
    onLearnMoreDone: DispatchingFunction0?,
    composer: androidx.compose.runtime.Composer,
    changed: Int
) {
    // The restart scope opened here is closed by endRestartGroup below.
    val restartComposer = composer.startRestartGroup(-1119889465)
    callComposable(restartComposer) {
        NavHost(
            navController = navController,
            startDestination = JournalListingRoute,
            enterTransition = EnterTransitionProvider(0),
            exitTransition = ExitTransitionProvider(0),
            popEnterTransition = PopEnterTransitionProvider(0),
            popExitTransition = PopExitTransitionProvider(0),
            builder = { JournalNavGraphBuilder(additionalPadding, journalViewModel, navController, onLearnMoreDone).invoke(this) }
        )
    }
    // The scope is null when nothing was read that could trigger recomposition; otherwise the
    // screen is redrawn with the same arguments.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        showJournalScreen(additionalPadding, navController, journalViewModel, onLearnMoreDone, nextComposer, changed or 1)
    }
}

/** Entry for composable callers: the journal graph in the current composition. */
object JournalNavHost {
    @androidx.compose.runtime.Composable
    fun showJournalScreen(
        innerPadding: androidx.compose.foundation.layout.PaddingValues,
        navHostController: androidx.navigation.NavHostController,
        viewModel: JournalViewModel,
        onFinish: () -> Unit
    ) {
        showJournalScreen(innerPadding, navHostController, viewModel, null, androidx.compose.runtime.currentComposer, 0)
    }
}
