/*
 * Renders the linked-accounts screen as a four-argument composable function whose third argument
 * is the Composer; the other arguments go unused. It collects the parent view model's
 * linked-account state and passes that snapshot to LinkedAccountsScreen, along with handler
 * objects bound to the view model or the NavHostController.
 */
package profile.revamp.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.journal.ui.DispatchActionLambda
import app.dispatch3.FamilyNavActions
import app.profile.viewmodel.ProfileRevampParentViewModel
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import app.familymember.LinkedAccountsScreen

class LinkedAccountScreenContent (
    val nav: NavHostController,
    val parent: ProfileRevampParentViewModel
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val activity = p3 as Composer
        // collectAsState must run inside composition, so it goes through callComposable. Each new
        // flow value triggers recomposition and a fresh read here.
        val state = callComposable(activity) { parent.linkedAccountStateFlow.collectAsState() }.value
        callComposable(activity) { LinkedAccountsScreen(
            state,
            DispatchActionLambda(nav, parent),
            FamilyNavActions(nav, 1),
            UpdateNameAction(parent, 2),
            ProfileCommunityActions(parent, 2),
            ProfileRevampNoArgActions(parent, 2),
            LinkedAccountActions(parent, 1),
            RemoveFamilyMemberHandler(parent),
            ProfileFieldUpdateHandler(parent, 1)
        ) }
    }
}
