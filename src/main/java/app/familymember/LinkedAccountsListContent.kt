/*
 * Builds the LazyColumn body for the dependents list as a class implementing (LazyListScope) ->
 * Unit, so an instance can be passed directly as the content lambda. invoke adds one row per
 * account, followed by a single footer item with the remaining-slots message and, while slots
 * remain, the add button. The class holds no state of its own: every value comes from the
 * constructor, which LinkedAccountSection fills with an already-capped list and a preformatted
 * message.
 */
package app.familymember

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccount
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountState
import commoncomponents.buttonBorder
import linkedaccountcomponents.LinkedAccountItem
import textcomponents.ParagraphText

class LinkedAccountsListContent(
    val accounts: List<LinkedAccount>,
    val linkedAccountState: LinkedAccountState,
    val onRemoveMenuClick: (Int, String, String, Boolean) -> Unit,
    val onRemoveToggle: (Int) -> Unit,
    val message: String,
    val onAddClick: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each row's remove tag shows only when its id matches removeToggleID. No key is passed,
        // so items are identified by their position in the list.
        scope.items(accounts) { item ->
            LinkedAccountItem(
                item.id == linkedAccountState.removeToggleID,
                onRemoveMenuClick,
                onRemoveToggle,
                item
            )
        }
        scope.item {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                ParagraphText(
                    modifier = Modifier.fillMaxWidth(),
                    text = message,
                    color = colorResource(id = 2131100692),
                    textAlign = TextAlign.Center
                )
                // This is the same condition as remainingLinks > 0 in the caller. The add button
                // disappears once accounts reaches maxFamilyMembers, while the message above it is
                // always shown.
                if (accounts.size < linkedAccountState.maxFamilyMembers)
                    OutlinedButton(
                        onClick = onAddClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = dimensionResource(2131166626)),
                        border = buttonBorder(color = colorResource(id = 2131100689), width = 1),
                        shape = RoundedCornerShape(dimensionResource(2131166659)),
                        content = ComposableHolder.outlinedButtonContent
                    )
            }
        }
    }
}
