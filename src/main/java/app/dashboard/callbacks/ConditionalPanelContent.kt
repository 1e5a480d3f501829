/*
 * Shows the rejected provider-switch dialog while visibleState is true. DialogPanelContent builds
 * the dialog from the rejected state and the two callbacks, and that body is remembered across
 * recompositions.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import providerswitch.model.ProviderSwitchRejectedState
import kotlin.jvm.functions.Function2

class ConditionalPanelContent(
    private val visibleState: MutableState<Boolean>,
    private val content: ProviderSwitchRejectedState,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (visibleState.value) {
            // The dismiss callback is empty, so only visibleState decides when the dialog goes
            // away. Because usePlatformDefaultWidth is false, the panel sets its own width.
            Dialog(
                {},
                DialogProperties(usePlatformDefaultWidth = false),
                rememberComposableLambda(-1870551266, true, DialogPanelContent(content, onPrimary, onSecondary), composer),
                composer,
                438,
                0
            )
        }
    }
}
