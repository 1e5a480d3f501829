/*
 * Resolves a suspended coroutine with the user's progress entry for a resource after one read. If
 * no entry matches, a new one stamped with the current time is written; otherwise the first match
 * is marked completed and written back. In both cases the continuation receives the model that was
 * written.
 */
package library.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import java.util.Calendar

class ResourceAccessListener(
    private val reference: DatabaseReference,
    private val userId: String,
    private val itemType: String,
    private val label: String,
    private val resourceId: String,
    private val category: String,
    private val completed: Boolean,
    private val continuation: Continuation<UserLibraryItemAccessModel>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        if (!snapshot.exists() || !snapshot.hasChildren()) {
            val key = reference.push().key
            key?.let {
                // One timestamp fills both date fields, so a new entry starts with the two values
                // equal.
                val resourceAccessDate = Calendar.getInstance().timeInMillis
                val data = UserLibraryItemAccessModel(
                    userId,
                    itemType,
                    label,
                    resourceAccessDate,
                    resourceAccessDate,
                    false,
                    true,
                    resourceId,
                    category,
                    completed
                )
                reference.child(it).setValue(data)
                // Resumes as soon as setValue is called, without waiting for the write to finish.
                continuation.resume(data)
            }
        } else {
            // Only the first matching child is read and written back, and its item type and label
            // are replaced by this listener's values.
            snapshot.children.firstOrNull()?.getValue(UserLibraryItemAccessModel::class.java)?.let { value ->
                value.apply {
                    this.itemType = this@ResourceAccessListener.itemType
                    this.label = this@ResourceAccessListener.label
                    this.isCompleted = true
                }
                snapshot.children.firstOrNull()?.ref?.setValue(value)
                continuation.resume(value)
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {}
}
