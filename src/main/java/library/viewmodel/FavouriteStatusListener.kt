/*
 * Handles one read of a user's progress entries that match an item, then writes the favourite
 * flag. If an entry exists, the first match is updated in place; if none exists, a new entry is
 * created under a generated key. The write goes straight to the database, and nothing is returned
 * to the caller.
 */
package library.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel

import java.util.Calendar

class FavouriteStatusListener(
    private val reference: DatabaseReference,
    private val itemId: String,
    private val itemType: String,
    private val label: String,
    private val favourite: Boolean,
    private val userId: String,
    private val category: String,
    private val completed: Boolean
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists() && snapshot.hasChildren()) {
            // Only the first matching child is used; if it cannot be mapped to the model, nothing
            // is written.
            snapshot.children.firstOrNull()?.getValue(UserLibraryItemAccessModel::class.java)?.let { progressModel ->
                progressModel.apply {
                    this.itemType = this@FavouriteStatusListener.itemType
                    this.label = this@FavouriteStatusListener.label
                    val originalStatus = this.isFavourite
                    this.isFavourite = favourite
                    // The bookmark time is stamped only when the flag switches from false to
                    // favourite, so marking an existing favourite again keeps its earlier date.
                    if (favourite && originalStatus == false) {
                        this.bookmarkedDate = Calendar.getInstance().timeInMillis
                    }
                }
                snapshot.children.firstOrNull()?.ref?.setValue(progressModel)
            }
        } else {
            // push() makes a new unique child key on the client; if no key comes back, nothing is
            // written.
            val key = reference.push().key
            key?.let { referenceKey ->
                val childReference = reference.child(referenceKey)
                childReference.setValue(
                    UserLibraryItemAccessModel(
                        itemId,
                        itemType,
                        label,
                        0L,
                        0L,
                        favourite,
                        false,
                        userId,
                        category,
                        completed,
                        Calendar.getInstance().timeInMillis
                    )
                )
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
