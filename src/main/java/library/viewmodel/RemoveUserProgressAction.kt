/*
 * Deletes the signed-in user's progress entry for one item: invoking the action queries entries
 * whose id child equals itemId and removes the first match. Nothing happens without a signed-in
 * user, no result is reported, and a cancelled read is ignored.
 */
package library.viewmodel

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class RemoveUserProgressAction(private val itemId: String) {

    operator fun invoke() {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return

        val ref = FirebaseDatabase.getInstance()
            .getReference("userLibraryProgress/$uid")

        val query = ref.orderByChild("id").equalTo(itemId)

        query.addListenerForSingleValueEvent(ProgressRemovalListener())
    }

    private class ProgressRemovalListener : ValueEventListener {

        override fun onCancelled(error: DatabaseError) {
            // no-op
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            if (snapshot.exists() && snapshot.hasChildren()) {
                val firstChild = snapshot.children.firstOrNull()
                // Only the first match is removed, whereas deleteContent removes every match.
                firstChild?.ref?.removeValue()
            }
        }
    }
}
