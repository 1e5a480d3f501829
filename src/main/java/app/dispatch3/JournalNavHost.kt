package app.dispatch3

import app.journal.routes.JournalListingRoute
import app.journal.ui.JournalWindowInfo
import app.journal.viewmodel2.JournalViewModel

/**
 * Hosts the journal navigation graph, starting at [JournalListingRoute].
 */
fun showJournalScreen(
    additionalPadding: androidx.compose.foundation.layout.PaddingValues,
    navController: androidx.navigation.NavHostController,
    journalViewModel: JournalViewModel,
    windowInfo: JournalWindowInfo?,
    composer: androidx.compose.runtime.Composer,
    changed: Int
) {
    // The restart scope opened here is closed by W() below.
    val restartComposer = composer.p(-1119889465)
    L2.u_2.b(
        navController,
        JournalListingRoute,
        null,
        null,
        null,
        null,
        EnterTransitionProvider(0),
        ExitTransitionProvider(0),
        PopEnterTransitionProvider(0),
        PopExitTransitionProvider(0),
        null,
        JournalNavGraphBuilder(additionalPadding, journalViewModel, navController, windowInfo),
        restartComposer,
        920125496,
        0,
        1084
    )
    // The scope is null when nothing was read that could trigger recomposition.
    val scope = restartComposer.W()
    if (scope != null) {
        // On recomposition the screen is redrawn with the same arguments.
        scope.d = ShowJournalScreenRestarter(additionalPadding, navController, journalViewModel, windowInfo, changed, 0)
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
