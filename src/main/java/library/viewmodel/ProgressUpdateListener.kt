/*
 * Finishes the read-modify-write started by updateUserProgress. Given the result of a query for
 * entries whose id child matches, it updates the first match or pushes a new entry under itemRef.
 * It then resumes the suspended caller with the model it wrote. The writes are not awaited, so the
 * caller resumes before they reach the server.
 */
package library.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ProgressUpdateListener(
    private val itemRef: DatabaseReference,
    private val itemId: String,
    private val itemType: String,
    private val label: String?,
    private val accessDate: Long,
    private val completed: Boolean,
    private val parentId: String?,
    private val parentType: String?,
    private val free: Boolean,
    private val continuation: Continuation<UserLibraryItemAccessModel?>,
) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) { /* no-op */
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists() && snapshot.hasChildren()) {
            val firstChild = snapshot.children.firstOrNull()
            val existing = firstChild
                ?.getValue(UserLibraryItemAccessModel::class.java)

            if (existing != null) {
                existing.itemType = itemType
                if (!label.isNullOrBlank()) existing.label = label
                existing.lastAccessedDate = accessDate
                // startDate is set only once: a null or 0 start date takes accessDate, and any
                // other value is kept.
                if (existing.startDate == null || existing.startDate == 0L) {
                    existing.startDate = accessDate
                }
                // completed never clears an earlier completion; false leaves isCompleted as it was
                // stored.
                if (completed) existing.isCompleted = true
                existing.parentId = parentId
                existing.parentType = parentType
                existing.isFree = free

                snapshot.children.firstOrNull()?.ref?.setValue(existing)

                continuation.resume(
                    existing
                )
            }
        } else {
            // push() makes the key on the client, so newId is known before the write is sent.
            val newId = itemRef.push().key
            if (newId != null) {
                val newEntry = UserLibraryItemAccessModel(
                    id = itemId,
                    itemType = itemType,
                    label = label,
                    startDate = accessDate,
                    lastAccessedDate = accessDate,
                    expertVideo = false,
                    isCompleted = completed,
                    parentId = parentId,
                    parentType = parentType,
                    isFree = free
                )
                itemRef.child(newId).setValue(newEntry)

                continuation.resume(
                    newEntry
                )
            }
        }
    }
}
