/*
 * Draws the Compose content for one of two dashboard fragments. Kind 0 hands arg to the tele
 * dashboard's DashboardContent as its view model. Any other kind shows the provider switch dialog
 * on the V3 dashboard, with arg as the accepted state. In that case a remembered visibility state,
 * starting true, is shared by the dialog body and the primary action, and the secondary action is
 * built around the primary action.
 */
package app.dashboard.cards

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import app.zenlemex.ActionDispatchFunction as FragmentActionLambda
import app.dashboard.callbacks.ConditionalDialogBody
import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import providerswitch.model.ProviderSwitchAcceptedState

// Compose content for a dashboard fragment; [kind] selects which screen it draws.
class DashboardComposableContent(
    private val fragment: Fragment,
    private val arg: Any,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        if (kind == 0) {
            val fragment = fragment as TeleEntryPointVariantGDashboardFragment
            fragment.DashboardContent(arg as TeleEntryPointVariantGViewModel)
            return
        }
        // remember keeps one state and one pair of actions across recompositions, so the dialog
        // body and the primary action read and write the same MutableState.
        val showDialogState = remember { mutableStateOf(true) }
        val showDialog = showDialogState
        val v3DashboardFragment = fragment as V3DashboardFragment
        val providerSwitchAcceptedState = arg as ProviderSwitchAcceptedState
        val onPrimaryAction = remember {
            DashboardActionLambda(v3DashboardFragment, providerSwitchAcceptedState, showDialog)
        }
        val onSecondaryAction = remember {
            FragmentActionLambda(v3DashboardFragment, providerSwitchAcceptedState, onPrimaryAction, 2)
        }
        MaterialTheme {
            ConditionalDialogBody(showDialog, providerSwitchAcceptedState, onPrimaryAction, onSecondaryAction)
        }
    }
}
