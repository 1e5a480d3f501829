/*
 * Wraps ProviderSwitchApprovedDialog as a composable function object that holds the model and both
 * callbacks, so the dialog content can be passed as one value.
 */
package app.callbacks4

import androidx.compose.runtime.Composable
import providerswitch.model.ProviderSwitchAcceptedState

internal class ProviderSwitchDialogContent(
    private val model: ProviderSwitchAcceptedState,
    private val onCta1Click: () -> Unit,
    private val onCta2Click: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        return ProviderSwitchApprovedDialog(
            model = model,
            onCta1Click = onCta1Click,
            onCta2Click = onCta2Click,
        )
    }
}
