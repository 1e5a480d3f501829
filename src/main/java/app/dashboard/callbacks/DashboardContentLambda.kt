/*
 * Emits Compose content for one of two screens picked by kind. Kind 0 remembers a dialog state
 * that starts true and two callbacks built from it, then draws ConditionalPanelContent inside
 * MaterialTheme with them; any other kind draws the reset password content from an
 * UpdatePasswordState and toggle actions. Both branches skip their body when the composer reports
 * no changed input and skipping is allowed.
 */
package app.dashboard.callbacks

import actions.DismissLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.profileRevamp.model.UpdatePasswordState
import app.profile.ui.UpdatePasswordComposables
import profile.revamp.navigation.ProfileRevampToggleActions
import providerswitch.model.ProviderSwitchRejectedState
import androidx.compose.material3.MaterialTheme

/**
 * Composable content: kind 0 shows the provider switch dialog on the dashboard, any other kind the
 * reset password content.
 */
class DashboardContentLambda(
    private val kind: Int,
    private val target: Any,
    private val data: Any,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Masking the changed flags with 0xb and comparing with 2 is the Compose check
                // that no input changed, in which case the earlier output is kept.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(-2144575881)
                    // The state lives in the composer's slot, so it is created as true only on the
                    // first composition and keeps its value afterwards, including after the
                    // dismiss action sets it to false.
                    var rememberedDialogState = composer.rememberedValue()
                    if (rememberedDialogState === Composer.Empty) {
                        rememberedDialogState = mutableStateOf(true)
                        composer.updateRememberedValue(rememberedDialogState)
                    }
                    val showDialog = rememberedDialogState as MutableState<Boolean>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(-2144573078)
                    // These three groups must keep their order, because remembered values are read
                    // back by their position in the composition.
                    var rememberedOnDismiss = composer.rememberedValue()
                    val model = this.data as ProviderSwitchRejectedState
                    val fragment = this.target as V3DashboardFragment
                    if (rememberedOnDismiss === Composer.Empty) {
                        // The dismiss callback is kind 1 of DashboardClickLambda and captures the
                        // same dialog state, so calling it hides the dialog.
                        rememberedOnDismiss = DashboardClickLambda(fragment, model, showDialog)
                        composer.updateRememberedValue(rememberedOnDismiss)
                    }
                    val onDismiss = rememberedOnDismiss as Function0<Unit>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(-2144560713)
                    var rememberedOnConfirm = composer.rememberedValue()
                    if (rememberedOnConfirm === Composer.Empty) {
                        // The confirm callback is created after onDismiss because it captures it.
                        rememberedOnConfirm = DismissLambda(4, fragment, onDismiss)
                        composer.updateRememberedValue(rememberedOnConfirm)
                    }
                    val onConfirm = rememberedOnConfirm as Function0<Unit>
                    composer.endReplaceableGroup()
                    // ConditionalPanelContent is wrapped as a tracked composable lambda, so it can
                    // recompose on its own when showDialog changes.
                    MaterialTheme(
                        null,
                        null,
                        null,
                        composableLambda(composer, 114226704, true, ConditionalPanelContent(showDialog, model, onDismiss, onConfirm)),
                        composer,
                        0x0C00,
                    )
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = this.target as UpdatePasswordState
                    // The first argument negates isRestPasswordRecipientNumberOnly, so it is true
                    // when the recipient is not a number alone.
                    UpdatePasswordComposables.resetPasswordContent(
                        !state.isRestPasswordRecipientNumberOnly,
                        state.resetPasswordRecipient,
                        state.resetPasswordCountryCode,
                        this.data as ProfileRevampToggleActions,
                        composer,
                        0,
                    )
                }
            }
        }
    }

}
