/*
 * Shows the approved provider-switch content in a dialog while visibleState is true, and composes
 * nothing while it is false. DialogBodyContent builds the dialog body from the same state and
 * callbacks, and that body is remembered across recompositions.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import providerswitch.model.ProviderSwitchAcceptedState
import kotlin.jvm.functions.Function2

class ConditionalDialogBody(
    private val visibleState: MutableState<Boolean>,
    private val content: ProviderSwitchAcceptedState,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // This skips only when the changed flags report no new inputs and the composer allows
        // skipping. Otherwise visibleState.value is read, so a change to it recomposes this scope.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (visibleState.value) {
            // The dismiss request is a no-op, so only setting visibleState to false removes the
            // dialog.
            Dialog(
                {},
                DialogProperties(usePlatformDefaultWidth = false),
                rememberComposableLambda(-538636914, true, DialogBodyContent(content, onPrimary, onSecondary), composer),
                composer,
                438,
                0
            )
        }
    }
}
