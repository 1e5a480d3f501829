/*
 * Builds the linked accounts screen. It calls partnerViewModel once when the screen enters
 * composition, then draws a top bar with a back action. Below the bar it shows either the
 * empty-state prompt or the full account list. The empty state is chosen only when there are no
 * linked accounts and no partner id. In that case only onAction is used. Otherwise all the
 * handlers are passed to the content section under new names.
 */
package app.familymember

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.dispatch3.FamilyNavActions
import app.journal.ui.DispatchActionLambda
import profile.revamp.navigation.LinkedAccountActions
import profile.revamp.navigation.ProfileCommunityActions
import profile.revamp.navigation.ProfileFieldUpdateHandler
import profile.revamp.navigation.ProfileRevampNoArgActions
import profile.revamp.navigation.RemoveFamilyMemberHandler
import profile.revamp.navigation.UpdateNameAction
import app.ui3.TopAppBar
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountState

@Composable
public fun LinkedAccountsScreen(
  linkedAccountState: LinkedAccountState,
  onBack: DispatchActionLambda,
  onAction: FamilyNavActions,
  partnerViewModel: UpdateNameAction,
  linkedAccountsState: ProfileCommunityActions,
  onRefresh: ProfileRevampNoArgActions,
  onUnlink: LinkedAccountActions,
  onInvite: RemoveFamilyMemberHandler,
  onNavigate: ProfileFieldUpdateHandler,
) {
  // A constant key means the block runs once per entry into composition, not on each
  // recomposition. It runs again only if the screen leaves composition and comes back.
  LaunchedEffect(Unit) {
    partnerViewModel()
  }
  Column(modifier = Modifier.fillMaxSize().background(colorResource(2131100686))) {
    TopAppBar(stringResource(2132018486), onBackClick = { onBack() })
    // The safe call treats a null partnerDetails and a null id the same way. For example, an empty
    // list with a partner whose id is set gives false, so the content section shows the partner.
    val isLinkedAccountCTA = linkedAccountState.linkedAccountList.isEmpty() &&
      linkedAccountState.partnerDetails?.id == null
    when (isLinkedAccountCTA) {
      true -> {
        // Only the add action is handed over here. The remove, toggle and partner handlers have
        // nothing to act on when the list is empty.
        LinkedAccountNullState(
          organisationName = linkedAccountState.organisationName,
          maxFamilyMembers = linkedAccountState.maxFamilyMembers,
          onAction = onAction
        )
      }
      false -> {
        // The handlers are matched by what they do (see LinkedAccountScreenContent): onAction
        // opens the add screen, onInvite asks to remove a member, onNavigate toggles a row's
        // remove tag, onUnlink cancels the removal, linkedAccountsState removes the member and
        // onRefresh removes the partner.
        LinkedAccountSection.LinkedAccountsContent(
          linkedAccountState = linkedAccountState,
          onAddClick = onAction,
          onRemoveMenuClick = onInvite,
          onRemoveToggle = onNavigate,
          onDismissRequest = onUnlink,
          removeMember = linkedAccountsState,
          removePartner = onRefresh,
        )
      }
    }
  }
}
