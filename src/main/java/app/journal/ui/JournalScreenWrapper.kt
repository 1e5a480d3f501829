/*
 * Composable wrapper that stores three arguments and, on invoke, calls JournalScreen when kind is
 * 0 and InsightsCard for any other kind.
 */
package app.journal.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampLineChartViewModel
import app.insights.ui.InsightsCard
import app.journal.viewmodel2.JournalViewModel

/**
 * Re-invokes [JournalScreen] or [InsightsCard] with the captured arguments, selected by [kind].
 */
class JournalScreenWrapper(
    val primaryArg: Any,
    val secondaryArg: ViewModel,
    val navArg: Any,
    val changedFlags: Int,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Arguments are cast to the types the chosen branch needs, so a wrapper built with the
        // other branch's arguments throws ClassCastException when it is composed.
        when (kind) {
            0 -> JournalScreen(
                primaryArg as Modifier,
                secondaryArg as JournalViewModel,
                navArg as NavController,
            )

            else -> InsightsCard(
                primaryArg as TrackerRevampLineChartViewModel,
                secondaryArg as TrackerRevampInsightsViewModel,
                navArg as CallbackDispatcher,
            )
        }
    }
}
