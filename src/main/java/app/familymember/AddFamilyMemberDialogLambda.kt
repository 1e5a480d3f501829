/*
 * Holds the confirm dialog's names, relation, email, both validity flags and both callbacks, and
 * on invoke calls ConfirmAddFamilyMemberDialog again positionally with them, so the order here
 * must match that function's parameter order.
 */
package app.familymember

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class AddFamilyMemberDialogLambda(
    private val firstName: String,
    private val lastName: String,
    private val relation: String,
    private val isRelationValid: Boolean,
    private val email: String,
    private val isEmailValid: Boolean,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, intValue: Int) = ConfirmAddFamilyMemberDialog(
        firstName,
        lastName,
        relation,
        isRelationValid,
        email,
        isEmailValid,
        onConfirm,
        onDismiss,
        composer,
        updateChangedFlags(changed or 1)
    )
}
