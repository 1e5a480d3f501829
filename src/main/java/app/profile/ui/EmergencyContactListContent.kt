/*
 * Wraps a call to EmergencyContactScreen.EmergencyContactContent as a lambda taking a composer and
 * an int. It holds the contact list, the screen state and every callback that content needs. When
 * invoked, it takes the composer from the first argument and only checks that the second is an
 * Int. The stored changedFlags, with bit 0 set and passed through updateChangedFlags, are used in
 * place of that int.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactState
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactStateItem
import emergencycontactcallbacks.AddContactCallback
import emergencycontactcallbacks.ContactListCallback
import emergencycontactcallbacks.SaveContactCallback

/**
 * Because contactList is a SnapshotStateList, changes to its contents are seen on the next
 * invocation, while state and the callbacks stay as they were captured at construction.
 */
class EmergencyContactListContent(
    val contactList: SnapshotStateList<ProfileEmergencyContactStateItem>,
    val state: ProfileEmergencyContactState,
    val actions: (Int) -> Unit,
    val dialogActions: AddContactCallback,
    val formActions: (ProfileEmergencyContactStateItem) -> Unit,
    val menuActions: (Int?) -> Unit,
    val callbacks: SaveContactCallback,
    val handlers: ContactListCallback,
    val changedFlags: Int
) : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        p2 as Int
        // Arguments follow the order of the content composable's parameters, with the composer and
        // the flags last.
        EmergencyContactScreen.EmergencyContactContent(
            contactList,
            state,
            actions,
            dialogActions,
            formActions,
            menuActions,
            callbacks,
            handlers,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
        return Unit
    }
}
