/*
 * Looks up the signed-in user's progress entries whose id field equals the given id, and hands the
 * result to a FavouriteStatusListener, which writes the favourite flag.
 */
package library.viewmodel

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LibraryRepository.setOrUpdateActivityFavouriteStatus(
    id: String,
    itemType: String,
    label: String,
    favourites: Boolean,
    resourceType: String,
    resourceId: String,
    resourceCompleted: Boolean
) = withContext(Dispatchers.IO) {
    // With no signed-in user, nothing is queried or written.
    val uid = FirebaseAuth.getInstance().currentUser?.uid
    if (uid != null) {
        val databaseReference =
            FirebaseDatabase.getInstance().getReference("userLibraryProgress/$uid")
        val allRecords = databaseReference.orderByChild("id").equalTo(id)
        // The function returns once the listener is registered; the write happens later, in the
        // listener's callback.
        allRecords.addListenerForSingleValueEvent(
            FavouriteStatusListener(
                reference = databaseReference,
                itemId = id,
                itemType = itemType,
                label = label,
                favourite = favourites,
                userId = resourceType,
                category = resourceId,
                completed = resourceCompleted
            )
        )
    }
}
