/*
 * Resumes a suspended coroutine with the number of completed collection entries in a realtime
 * database snapshot.
 */
package library.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class CompletedCollectionCountListener(private val continuation: CancellableContinuation<Int>): ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        // A cancelled read resumes with 0, so callers cannot tell it apart from a read with no
        // matches.
        continuation.resume(0)
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // Children that fail to deserialize are skipped. For example, a completed collection, a
        // completed non-collection and a null child give 1.
        continuation.resume(snapshot.children.count { child -> val data = child.getValue(UserLibraryItemAccessModel::class.java);data != null && data.isCompleted && data.parentType == "collections" })
    }

}
