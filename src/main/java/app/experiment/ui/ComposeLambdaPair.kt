/*
 * Renders one of two content blocks from untyped constructor values that are cast according to
 * kind. For kind 0, first and second are callbacks and state is a boolean state that gates the
 * banner info dialog. Otherwise first is the insights view model, second an event handler and
 * state a dispatcher for the mood screen.
 */
package app.experiment.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.banner.showBannerInfoDialog
import app.callbacks2.ViewEventHandler
import app.insights.showMoodScreen
import app.journal.ui.ActionDispatcher2
import app.ui.model.LoadStatus
import tracker.insights.TrackerRevampInsightsViewModel
import quanerio.LoadingPlaceholder
import androidx.compose.ui.res.dimensionResource

/**
 * Composable content lambda. [kind] selects the layout
 * (0: banner info dialog while [state] is true; otherwise: mood insights screen).
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambdaPair(
    val first: Any,
    val second: Function<*>,
    val state: Any,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
    when (kind) {
        0 -> {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if ((state as MutableState<Boolean>).value) {
            showBannerInfoDialog(
                first as () -> Unit,
                second as () -> Unit,
                composer,
                54
            )
        }
    }
        else -> {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val viewModel = first as TrackerRevampInsightsViewModel
            // Placeholder and mood screen sit in separate replaceable groups with distinct keys,
            // so switching between loading and loaded replaces the content instead of reusing its
            // slots.
            if (viewModel.chartState.value.state == LoadStatus.LOADING) {
                composer.startReplaceableGroup(926129061)
                LoadingPlaceholder(dimensionResource(2131166634, composer), composer, 0)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(926305296)
                // Chart state is read again here; only a state that is not LOADING reaches the
                // mood screen.
                val value = viewModel.chartState.value
                showMoodScreen(
                    value,
                    viewModel.moodResources,
                    second as ViewEventHandler,
                    state as ActionDispatcher2,
                    composer,
                    72
                )
                composer.endReplaceableGroup()
            }
        }
    }
    }
    }
}
