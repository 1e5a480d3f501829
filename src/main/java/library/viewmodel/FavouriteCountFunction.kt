/*
 * Suspends until a one-time realtime database query counts the signed-in user's progress entries
 * flagged as favourite. It returns 0 when no user is signed in or the read is cancelled.
 */
package library.viewmodel

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun favouriteCount(): Int {
    // With no signed-in user, this returns 0 without querying.
    val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return 0
    val dbRef = FirebaseDatabase.getInstance().getReference("userLibraryProgress/${uid}")
    return suspendCancellableCoroutine { cont ->
        dbRef.orderByChild("isFavourite").equalTo(true)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // childrenCount is a Long, narrowed to Int for the caller.
                    cont.resume(snapshot.childrenCount.toInt())
                }

                override fun onCancelled(error: DatabaseError) {
                    cont.resume(0)
                }

            })
    }
}
