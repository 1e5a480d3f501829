/*
 * Renders the family-member screen body from a single LinkedAccountState: an optional partner
 * block, an optional dependents list capped at the state's maximum, and a removal confirmation
 * dialog. The caller owns all state, and this composable only reads it. User actions go back out
 * through the callbacks: kebab clicks through onRemoveMenuClick, tag toggles through
 * onRemoveToggle, dismissal through onDismissRequest, and confirmation through either
 * removePartner or removeMember.
 */
package app.familymember

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountState
import commoncomponents.SectionDivider
import linkedaccountcomponents.LinkedPartnerItem
import linkedaccountcomponents.RemoveLinkedAccountDialog
import textcomponents.SectionHeaderText

object LinkedAccountSection {
    @JvmStatic
    @Composable
    fun LinkedAccountsContent(
        linkedAccountState: LinkedAccountState,
        onAddClick: () -> Unit,
        onRemoveMenuClick: (Int, String, String, Boolean) -> Unit,
        onRemoveToggle: (Int) -> Unit,
        onDismissRequest: () -> Unit,
        removeMember: () -> Unit,
        removePartner: () -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = 2131100686))
                .padding(
                    start = dimensionResource(2131166636),
                    end = dimensionResource(2131166636),
                    top = dimensionResource(2131166636)
                )
        ) {
            // Both conditions must hold. If partnerDetails is null, the whole block, both dividers
            // included, is skipped even when showPartnerSection is true.
            if (linkedAccountState.showPartnerSection && linkedAccountState.partnerDetails != null) {
                SectionHeaderText(
                    Modifier.fillMaxWidth(),
                    true,
                    stringResource(id = 2132017721),
                    colorResource(id = 2131100692)
                )
                SectionDivider(
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(2131166626))
                )
                // The remove tag shows only when the partner's id equals removeToggleID. The
                // dependent rows use the same comparison, so one toggle id drives the tag for both
                // sections.
                LinkedPartnerItem(
                    isShowRemoveTag = linkedAccountState.partnerDetails.id == linkedAccountState.removeToggleID,
                    partner = linkedAccountState.partnerDetails,
                    age = linkedAccountState.partnerAge,
                    onKebabClick = onRemoveMenuClick,
                    onRemoveToggle = onRemoveToggle
                )
                SectionDivider(
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(2131166642))
                )
            }

            if (linkedAccountState.showDependentSection) {
                val linkedAccounts = linkedAccountState.linkedAccountList
                // take clips the list to the first maxFamilyMembers entries. For example, 7
                // accounts with a cap of 5 shows 5 rows. A cap of 0 gives an empty list, and a
                // negative cap makes take throw IllegalArgumentException.
                val accounts = linkedAccounts.take(linkedAccountState.maxFamilyMembers)
                // Because accounts was clipped, this is zero or more for any non-negative cap. For
                // example, a cap of 5 with 3 accounts gives 2, and with 7 accounts gives 0.
                val remainingLinks = linkedAccountState.maxFamilyMembers - accounts.size
                // With 2 remaining, the first resource is formatted with 2 and "s" is appended.
                // With 1 remaining, no suffix is added. With 0, the second resource, formatted
                // with the cap, is used instead.
                val message = if (remainingLinks > 0) {
                    // The plural suffix is appended to the formatted resource text
                    val plural = if (remainingLinks > 1) "s" else ""
                    "${stringResource(2132020007, remainingLinks)}$plural"
                } else {
                    stringResource(2132020008, linkedAccountState.maxFamilyMembers)
                }

                SectionHeaderText(
                    Modifier.fillMaxWidth(),
                    true,
                    stringResource(id = 2132017992),
                    colorResource(id = 2131100692)
                )
                // The list body is built by LinkedAccountsListContent from the already-clipped
                // accounts and the message computed here, so the rows, the footer text and the add
                // button all agree on the same count.
                LazyColumn(
                    contentPadding = PaddingValues(vertical = dimensionResource(2131166626)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166636)),
                    content = LinkedAccountsListContent(
                        accounts,
                        linkedAccountState,
                        onRemoveMenuClick,
                        onRemoveToggle,
                        message,
                        onAddClick
                    )
                )
            }
            // The dialog depends only on isShowRemoveDialog, not on which sections are visible.
            // The confirm action is chosen here: removePartner when isRemoveCouple is true,
            // otherwise removeMember. isRemoveInProgress is passed through as the dialog's
            // processing flag.
            if (linkedAccountState.isShowRemoveDialog){
                RemoveLinkedAccountDialog(name = linkedAccountState.removePartnerName, relation = linkedAccountState.removePartnerRelation, onDismissClick = onDismissRequest,onRemoveClick = if (linkedAccountState.isRemoveCouple) removePartner else removeMember, isProcessing = linkedAccountState.isRemoveInProgress)
            }
        }
    }
}
