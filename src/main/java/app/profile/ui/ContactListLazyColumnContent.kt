/*
 * Fills a LazyListScope with one row per emergency contact, followed by an add-contact row.
 * ContactListLazyColumnContent is invoked with the scope. It registers contactList.size items,
 * keyed by an IndexedItemKey built around ContactItemKey, whose content is a ContactItemContent.
 * That content reads contactList by index each time a row composes, so the count given to items
 * and the live list must stay in step.
 */
package app.profile.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactStateItem
import contactitems.AddContactItemContent
import emergencycontactcallbacks.AddContactCallback
import itemkeys.IndexedItemKey
import itemtypes.IndexedItemContentType
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.item

class ContactListLazyColumnContent(
    val contactList: SnapshotStateList<ProfileEmergencyContactStateItem>,
    val selectedIndex: Int,
    val onMoreOptionsClick: (Any) -> Unit,
    val formActions: (ProfileEmergencyContactStateItem) -> Unit,
    val menuActions: (Int?) -> Unit,
    val dialogActions: AddContactCallback,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        val scope = p1 as LazyListScope

        // Every row gets the same selectedIndex and callbacks; each row compares selectedIndex
        // with its own index to decide whether its menu is open.
        val lambda = ContactItemContent(contactList, selectedIndex, onMoreOptionsClick, formActions, menuActions)
        val keyFn = ContactItemKey()
        val keys = IndexedItemKey(3, keyFn, contactList)
        // The row count is read once for each invocation of this content.
        scope.items(
            contactList.size,
            keys,
            IndexedItemContentType(contactList, 6),
            composableLambdaInstance(-1091073711, true, lambda)
        )

        // The "add contact" item is shown only while fewer than three contacts exist
        if (contactList.size < 3) {
            // For example, with two contacts 2 < 3 holds and this row follows the two cards; with
            // three contacts it is not added.
            val addContactContent = AddContactItemContent(dialogActions, 1)
            // A null key and a null content type give this single row no explicit key, so its
            // identity follows its position after the contact rows.
            scope.item(null, null, composableLambdaInstance(-686097173, true, addContactContent))
        }
        return Unit
    }
}

/**
 * One row of the emergency contact list (a LazyListScope.items content taking the index): the
 * contact card at that index, with its menu open only when it is the selected card.
 */
class ContactItemContent(
    val contactList: SnapshotStateList<ProfileEmergencyContactStateItem>,
    val selectedIndex: Int,
    val onMoreOptionsClick: (Any) -> Unit,
    val formActions: (ProfileEmergencyContactStateItem) -> Unit,
    val menuActions: (Int?) -> Unit,
) : (Any?, Any?, Any?, Any?) -> Any {

    /**
     * Only the second and third arguments are used here: the row index and the composer. The index
     * selects the contact from the live list.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val index = p2 as Int
        val composer = p3 as Composer
        val item = contactList[index]
        callComposable(composer) {
            // The click lambdas capture this row's index and item. onMoreOptionsClick gets the
            // position, onEditClick passes the whole item, and onDeleteClick passes the contact's
            // id rather than its position.
            contactCard(
                model = item,
                showMenu = selectedIndex == index,
                onMoreOptionsClick = { onMoreOptionsClick(index) },
                onEditClick = { formActions(item) },
                onDeleteClick = { menuActions(item.id) }
            )
        }
        return Unit
    }
}
