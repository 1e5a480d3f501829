package profile.revamp.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.ui.actions.ActionDispatcher
import app.dispatch3.FamilyNavActions
import app.profile.viewmodel.ProfileRevampParentViewModel
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import profile.revamp.navigation.AccountAndSecurityScreen

/**
 * Composable content for account and security; p3 must be the Composer.
 */
class AccountSecurityScreenContent (
    val nav: NavHostController,
    val parent: ProfileRevampParentViewModel
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val activity = p3 as Composer
        val state = callComposable(activity) { parent.accountSecurityStateFlow.collectAsState() }
        // An email or phone counts as present only if it is not blank, so whitespace alone is
        // treated as missing.
        val hasEmail = !state.value.email.isBlank()
        AccountAndSecurityScreen(
            !state.value.phone.isBlank(),
            hasEmail,
            ActionDispatcher(parent, 8),
            AccountSecurityActions(parent, 1),
            FamilyNavActions(nav, 2),
            activity,
            0
        )
    }
}
