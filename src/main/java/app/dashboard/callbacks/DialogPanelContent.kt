/*
 * Draws ProviderSwitchRejectedDialog from the rejected state with the primary and secondary
 * callbacks. ConditionalPanelContent uses it as the content of its dialog.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composer
import providerswitch.model.ProviderSwitchRejectedState
import app.callbacks4.ProviderSwitchRejectedDialog
import kotlin.jvm.functions.Function2

class DialogPanelContent(
    private val content: ProviderSwitchRejectedState,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When no inputs changed and skipping is allowed, the previously drawn dialog is kept.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            androidx.compose.runtime.callComposable(composer) {
                ProviderSwitchRejectedDialog(content, onPrimary, onSecondary)
            }
        }
    }
}
