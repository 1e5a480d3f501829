/*
 * Completes a suspended upsert of one library item's access record in Firebase. When the queried
 * snapshot has children, the first child is read, overwritten with the caller's flags and fixed
 * type values, saved back and returned. Otherwise a new record is written under a fresh push key
 * and returned. Every failure path, including a cancelled read, resumes with null.
 */
package library.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.utils.LogHelper
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserLibraryAccessListener(
    private val continuation: Continuation<UserLibraryItemAccessModel?>,
    private val parentRef: DatabaseReference,
    private val isFavourite: Boolean,
    private val itemId: String,
    private val label: String,
    private val isCompleted: Boolean,
    private val parentId: String,
    private val isFree: Boolean,
    private val repository: LibraryRepository,
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // Only the first child is updated, and any further children in the snapshot are left
        // unchanged.
        if (snapshot.exists() && snapshot.hasChildren()) {
            val existingNode = snapshot.children.firstOrNull()
            if (existingNode == null) {
                continuation.resume(null)
                return
            }
            val existingModel = existingNode.getValue(UserLibraryItemAccessModel::class.java)
            if (existingModel != null) {
                existingModel.itemType = "main_activity"
                existingModel.label = label
                existingModel.isFavourite = isFavourite
                existingModel.isCompleted = isCompleted
                existingModel.parentId = parentId
                existingModel.parentType = "suggested_activity"
                existingModel.isFree = isFree
                // The bookmarkedDate is set once, on the first favourite, and is kept on later
                // updates, including updates that clear isFavourite.
                if (isFavourite && existingModel.bookmarkedDate == null) {
                    val currentMillis = Calendar.getInstance().timeInMillis
                    existingModel.bookmarkedDate = currentMillis
                }
                // The setValue call is not awaited, so the continuation resumes with the model
                // before the write is confirmed.
                existingNode.ref.setValue(existingModel)
                continuation.resume(existingModel)
            } else {
                continuation.resume(null)
            }
        } else {
            val newPushKey = parentRef.push().key
            if (newPushKey != null) {
                // A new record gets the item id and zero start and access times.
                val newModel = UserLibraryItemAccessModel(
                    id = itemId,
                    itemType = "main_activity",
                    label = label,
                    startDate = 0L,
                    lastAccessedDate = 0L,
                    isFavourite = isFavourite,
                    isCompleted = isCompleted,
                    parentId = parentId,
                    parentType = "suggested_activity",
                    isFree = isFree,
                    bookmarkedDate = if (isFavourite) Calendar.getInstance().timeInMillis else null
                )
                parentRef.child(newPushKey).setValue(newModel)
                continuation.resume(newModel)
            } else {
                continuation.resume(null)
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        // This path logs and then resumes with null, so callers cannot tell a cancelled read from
        // a missing push key.
        LogHelper.e(repository.logTag, "onCancelled: ${error.message}")
        continuation.resume(null)
    }
}
