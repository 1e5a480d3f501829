/*
 * Packages the add-family-member screen's state and nine callbacks into a Compose restart lambda.
 * On invoke it forwards every stored value to AddNewFamilyMemberScreen with the composer it is
 * handed, so the screen can be rerun later with the same arguments.
 */
package app.familymember

import androidx.compose.runtime.Composer
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.AddNewFamilyMemberState
import androidx.compose.runtime.updateChangedFlags

class AddFamilyMemberContentLambda(
    private val addNewFamilyMemberState: AddNewFamilyMemberState,
    private val onFirstNameValueChange: (String) -> Unit,
    private val onLastNameValueChange: (String) -> Unit,
    private val onEmailValueChange: (String) -> Unit,
    private val onRelationShipSelected: (String) -> Unit,
    private val onCloseClick: () -> Unit,
    private val onSaveClick: () -> Unit,
    private val onSaveConfirm: () -> Unit,
    private val onConfirmDialogDismiss: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * ORs in bit 0, the force bit in Compose's changed flags, so the rerun is not skipped, and
     * lets updateChangedFlags adjust the parameter bits before they are passed on.
     */
    override fun invoke(composer: Composer, intValue: Int) = AddNewFamilyMemberScreen(
        addNewFamilyMemberState = addNewFamilyMemberState,
        onFirstNameValueChange = onFirstNameValueChange,
        onLastNameValueChange = onLastNameValueChange,
        onEmailValueChange = onEmailValueChange,
        onRelationShipSelected = onRelationShipSelected,
        onCloseClick = onCloseClick,
        onSaveClick = onSaveClick,
        onSaveConfirm = onSaveConfirm,
        onConfirmDialogDismiss = onConfirmDialogDismiss,
        composer = composer,
        changed = updateChangedFlags(changed or 1),
    )
}
