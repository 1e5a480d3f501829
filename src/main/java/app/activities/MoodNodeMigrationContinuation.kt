/*
 * Copies the signed-in user's mood list into their multitracker Firestore collection, one document
 * per entry keyed by its date's time value. It then resumes the continuation with whether every
 * batch committed. Entries are split into batches of up to 499 writes, and all batches commit
 * concurrently in the given scope.
 */
package app.activities

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal suspend fun MultiTrackerMigrationViewModel.moodNodeMigrationContinuation(scope:CoroutineScope,continuation:Continuation<Boolean>,) {
    try {
        // Firestore batches hold at most 500 writes
        val batches = FirebaseSingleton.user?.userMoodListV3?.chunked(499)?.map { models ->
            FirebaseFirestore.getInstance().batch().apply {
                // Each write merges, so fields already in the target document that the model lacks
                // are kept.
                models.forEach { model ->
                    val docRef =  FirebaseFirestore.getInstance()
                        .collection("user_tracked_data")
                        .document(FirebaseAuth.getInstance().currentUser!!.uid)
                        .collection("user_multitracker_tracked_data")
                        .document(model.date.time.toString())

                    set(docRef, model, SetOptions.merge())
                }
            }
        }

        // A null user, a null list or an empty list gives no batches and counts as success.
        if (batches.isNullOrEmpty()) {
            return continuation.resume(true)
        } else {
            val b = batches.map { batch ->
            scope.async { performBatchOperation(batch) }
            }.awaitAll()
            // One failed batch makes the result false; for example, results [true, false] resume
            // false.
            continuation.resume(b.all { it })
        }
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
