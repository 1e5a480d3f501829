/*
 * Adapts a two-argument composable lambda, taking a composer and an int, into a call of
 * EmergencyContactScreen.ContactList with the captured list, selection and callbacks.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactStateItem
import emergencycontactcallbacks.AddContactCallback

class ContactListContentWrapper(
    val contactList: SnapshotStateList<ProfileEmergencyContactStateItem>,
    val selectedIndex: Int,
    val onMoreOptionsClick: (Any) -> Unit,
    val dialogActions: AddContactCallback,
    val formActions: (ProfileEmergencyContactStateItem) -> Unit,
    val menuActions: (Int?) -> Unit,
    val changedFlags: Int,
) : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        // The int argument is only checked by this cast. The call below passes the stored
        // changedFlags with bit 0 set through updateChangedFlags instead.
        p2 as Int

        EmergencyContactScreen.ContactList(
            contactList,
            selectedIndex,
            onMoreOptionsClick,
            dialogActions,
            formActions,
            menuActions,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
        return Unit
    }
}
