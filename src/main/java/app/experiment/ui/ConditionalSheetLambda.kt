package app.experiment.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.banner.ShowDismissSheet

/**
 * Shows the dismiss sheet while [isVisible] is true.
 */
class ConditionalSheetLambda(
    val action: () -> Unit,
    val isVisible: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (isVisible.value) {
            // Reading isVisible.value here subscribes this lambda to the flag, so clearing it
            // removes the sheet on recomposition.
            ShowDismissSheet(action, composer, 6)
        }
    }
}
