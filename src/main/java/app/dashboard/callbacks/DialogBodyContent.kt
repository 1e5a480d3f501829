/*
 * Draws ProviderSwitchApprovedDialog from the accepted state with the primary and secondary
 * callbacks. ConditionalDialogBody uses it as the content of its dialog.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composer
import providerswitch.model.ProviderSwitchAcceptedState
import app.callbacks4.ProviderSwitchApprovedDialog
import kotlin.jvm.functions.Function2

class DialogBodyContent(
    private val content: ProviderSwitchAcceptedState,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When no inputs changed and skipping is allowed, the previously drawn dialog is kept.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            androidx.compose.runtime.callComposable(composer) {
                ProviderSwitchApprovedDialog(content, onPrimary, onSecondary)
            }
        }
    }
}
