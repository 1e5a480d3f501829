/*
 * Renders the activity details screen. A remembered visibility flag and a remembered dismiss
 * action are built once per composition slot. Both are passed inside the theme to
 * ConditionalSheetLambda, which shows the dismiss sheet only while the flag is true.
 */
package app.experiment.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.material3.MaterialTheme
import app.ui.actions.DialogActionLambda
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import androidx.compose.runtime.internal.rememberComposableLambda

/**
 * Composable content for the activity details screen with a dismissible sheet.
 */
@Suppress("UNCHECKED_CAST")
class ActivityScreenLambda(
    val activity: SuggestedActivityDetailsActivity,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Composer.Empty marks an unwritten slot, so the flag starts true on first composition
            // and keeps its current value across recompositions.
            composer.startReplaceableGroup(667562000)
            var visibleState = composer.rememberedValue()
            val empty = Composer.Empty
            if (visibleState === empty) {
                visibleState = mutableStateOf(true, structuralEqualityPolicy())
                composer.updateRememberedValue(visibleState)
            }
            val isVisible = visibleState as MutableState<Boolean>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(667564829)
            var dismissAction = composer.rememberedValue()
            if (dismissAction === empty) {
                // The action receives isVisible itself, so it holds the same flag the sheet reads;
                // building it once keeps one instance for the life of the composition.
                dismissAction = DialogActionLambda(3, activity, isVisible)
                composer.updateRememberedValue(dismissAction)
            }
            val action = dismissAction as () -> Unit
            composer.endReplaceableGroup()
            // The sheet lambda is remembered under a fixed key, giving the theme one stable
            // content object.
            MaterialTheme(
                null,
                null,
                null,
                rememberComposableLambda(-721892401, ConditionalSheetLambda(action, isVisible), composer),
                composer,
                3072
            )
        }
    }
}
