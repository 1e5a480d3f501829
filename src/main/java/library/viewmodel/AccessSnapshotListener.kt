/*
 * Suspends a coroutine until a Realtime Database read completes, then resumes it with the item id
 * paired with the first child's access model. A missing or childless snapshot, or a cancelled
 * read, resumes it with null.
 */
package library.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AccessSnapshotListener(
    private val continuation: Continuation<Pair<String, UserLibraryItemAccessModel?>?>,
    private val itemId: String
) :
    ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists() && snapshot.hasChildren()) {
            // Only the first child is read. The model in the pair is null when that child holds no
            // value.
            val item = snapshot.children.firstOrNull()
            val result = item?.getValue(UserLibraryItemAccessModel::class.java)

            continuation.resume(itemId to result)
        } else {
            continuation.resume(null)
        }
    }

    override fun onCancelled(error: DatabaseError) {
        continuation.resume(null)
    }
}
