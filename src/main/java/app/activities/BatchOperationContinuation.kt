/*
 * Commits a Firestore write batch and gives its completion, with the waiting continuation, to
 * TaskCompleteListener; an exception thrown while committing is only logged.
 */
package app.activities

import com.google.firebase.firestore.WriteBatch
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation

internal fun MultiTrackerMigrationViewModel.batchOperationContinuation(batch:WriteBatch,continuation:Continuation<Boolean>,) {
    try {
        batch.commit().addOnCompleteListener(TaskCompleteListener(continuation))
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
