/*
 * Builds a screen's Compose content in one of three layouts chosen by kind, casting activity to
 * the host type that layout expects. The first layout remembers a visibility flag and two
 * callbacks across recompositions. It hands them, inside the theme, to ComposeLambdaPair, which
 * shows the banner dialog while the flag is true. The second wraps the emotions content of a
 * TrackerAddEmotionsFragment in the theme, and the last renders insights for a TrackerFragment.
 */
package app.experiment.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.mutableStateOf
import app.journal.ui.SwitchedAction
import app.journal.ui.SwitchableCallback
import app.loginflow.TrackerEmotionsContent
import app.loginflow.TrackerFragment
import androidx.compose.material3.MaterialTheme
import app.ui.actions.ActionCallback
import app.util.Checks
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.tracker.fragments.TrackerAddEmotionsFragment
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.callComposable
import app.insights.showInsights

/**
 * Composable content for a screen. [kind] selects the layout
 * (0: activity details banner, 1: emotion list content, otherwise: tracker content).
 */
@Suppress("UNCHECKED_CAST")
class ActivityComposeLambda(
    val activity: Any,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * A kind that does not match the runtime type of activity fails with ClassCastException at the
     * cast in its branch.
     */
    override fun invoke(composer: Composer, changed: Int) {
    when (kind) {
        0 -> {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each remembered value sits in its own replaceable group. Composer.Empty marks a slot
            // never written, so the flag and callbacks are built only on first composition and the
            // same instances come back on later recompositions.
            composer.startReplaceableGroup(-136970849)
            var visibleState = composer.rememberedValue()
            val empty = Composer.Empty
            if (visibleState === empty) {
                visibleState = mutableStateOf(true, structuralEqualityPolicy())
                composer.updateRememberedValue(visibleState)
            }
            val isVisible = visibleState as MutableState<Boolean>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-136968195)
            var dismissAction = composer.rememberedValue()
            if (dismissAction === empty) {
                // The callback captures the same isVisible instance that the banner lambda reads,
                // so both work on one flag.
                dismissAction = SwitchableCallback(1, activity as SuggestedActivityDetailsActivity, isVisible)
                composer.updateRememberedValue(dismissAction)
            }
            val onDismiss = dismissAction as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-136960514)
            var wrappedAction = composer.rememberedValue()
            if (wrappedAction === empty) {
                // The second callback wraps the remembered onDismiss rather than a fresh one, so
                // both dialog arguments lead back to the same dismiss action.
                wrappedAction = ActionCallback(onDismiss, 4)
                composer.updateRememberedValue(wrappedAction)
            }
            val onAction = wrappedAction as () -> Unit
            composer.endReplaceableGroup()
            // The content lambda is remembered under a fixed key, so the theme gets one stable
            // lambda object whose captured callbacks and state are the remembered ones.
            MaterialTheme(
                null,
                null,
                null,
                rememberComposableLambda(806402894, ComposeLambdaPair(onDismiss, onAction, isVisible, 0), composer),
                composer,
                3072
            )
        }
    }
        1 -> {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Unlike the first layout, nothing is remembered here; the fragment is captured
            // directly by the content lambda.
            MaterialTheme(
                null,
                null,
                null,
                rememberComposableLambda(46910442, TrackerEmotionsContent(activity as TrackerAddEmotionsFragment), composer),
                composer,
                3072
            )
        }
    }
        else -> {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fragment = activity as TrackerFragment
            // The fragment is read on each non-skipped composition; only the callback wrapper is
            // built anew each time.
            // The tracker tab's insights with the button that opens the logs (as InsightsContentLambda).
            callComposable(composer) { showInsights(fragment.trackerViewModel, SwitchedAction(fragment, 7)) }
        }
    }
    }
    }
}
