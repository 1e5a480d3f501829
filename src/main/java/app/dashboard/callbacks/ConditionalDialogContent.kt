/*
 * Places a DialogBodyContentFactory body, given a confirm callback and a select callback that
 * takes a string, inside a dialog. The dialog's width is set by that body, not by the platform
 * default.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.common.DialogBodyContentFactory
import kotlin.jvm.functions.Function2

// Shows the dialog body only while the visibility state is true.
class ConditionalDialogContent(
    private val visibleState: MutableState<Boolean>,
    private val onConfirm: () -> Unit,
    private val onSelect: (String) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // A skip keeps the last output. Otherwise visibleState is read, so flipping it recomposes
        // this scope.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (visibleState.value) {
            // Dismiss requests do nothing, so the dialog closes only when visibleState turns
            // false.
            Dialog(
                {},
                DialogProperties(usePlatformDefaultWidth = false),
                rememberComposableLambda(1181224356, true, DialogBodyContentFactory(2, onConfirm, onSelect), composer),
                composer,
                438,
                0
            )
        }
    }
}
