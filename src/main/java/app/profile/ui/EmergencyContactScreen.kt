package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactState
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactStateItem
import emergencycontactcallbacks.AddContactCallback
import emergencycontactcallbacks.ContactListCallback
import emergencycontactcallbacks.SaveContactCallback

/**
 * The emergency contacts screen in the compiled form its restart lambdas call: each entry runs
 * the matching composable of EmergencyContactsContent with the caller's composer. The item
 * actions are edit (the contact) and delete (the contact's id); the more-options action takes the
 * card's index.
 */
object EmergencyContactScreen {

    /** The whole screen: list or empty state, and the delete dialog while an id is pending. */
    @JvmStatic
    fun EmergencyContactContent(
        contactList: SnapshotStateList<ProfileEmergencyContactStateItem>,
        state: ProfileEmergencyContactState,
        onMoreOptionsClick: (Int) -> Unit,
        onAddContactClick: AddContactCallback,
        onEditClick: (ProfileEmergencyContactStateItem) -> Unit,
        onDeleteClick: (Int?) -> Unit,
        onConfirmDelete: SaveContactCallback,
        onBackPressed: ContactListCallback,
        composer: Composer,
        changed: Int
    ) {
        callComposable(composer) {
            EmergencyContactsScreen(
                contactList,
                state,
                onMoreOptionsClick,
                onAddContactClick,
                onEditClick,
                onDeleteClick,
                onConfirmDelete,
                onBackPressed
            )
        }
    }

    /** The contact cards followed by the add card; only the card at selectedIndex shows its menu. */
    @JvmStatic
    fun ContactList(
        contactList: SnapshotStateList<ProfileEmergencyContactStateItem>,
        selectedIndex: Int,
        onMoreOptionsClick: (Any) -> Unit,
        onAddContactClick: AddContactCallback,
        onEditClick: (ProfileEmergencyContactStateItem) -> Unit,
        onDeleteClick: (Int?) -> Unit,
        composer: Composer,
        changed: Int
    ) {
        callComposable(composer) {
            contactList(
                contactList,
                selectedIndex,
                { index -> onMoreOptionsClick(index) },
                onAddContactClick,
                onEditClick,
                onDeleteClick
            )
        }
    }

    /** The card that starts adding a new contact. */
    @JvmStatic
    fun AddContactButton(onAddContactClick: AddContactCallback, composer: Composer, changed: Int) {
        callComposable(composer) { addContactCard(onAddContactClick) }
    }

    /** Delete confirmation; while showLoader is set the buttons are disabled and a spinner shows. */
    @JvmStatic
    fun DeleteContactDialog(
        changed: Int,
        composer: Composer,
        onDismissDialog: () -> Unit,
        onConfirmDelete: () -> Unit,
        showLoader: Boolean
    ) {
        callComposable(composer) { deleteConfirmDialog(onDismissDialog, onConfirmDelete, showLoader) }
    }
}
