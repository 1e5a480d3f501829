/*
 * Handles completion of a Firestore goals query by deleting every returned document and reporting
 * the outcome through a Boolean continuation. Matching documents are split into write batches, and
 * the batches are committed in parallel inside an IO coroutine. Once every commit has reported
 * back, the stored goal counts for courseNames are reset. The continuation then resumes with true
 * only if every commit succeeded.
 */
package app.resetprogram

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.persistence.StatPersistence
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GoalsBatchCompleteListener<TResult>(
    val continuation: Continuation<Boolean>,
    val courseNames: ArrayList<String>,
    val repository: ResetProgrammeRepository
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful) {
            // The task result is cast to QuerySnapshot, so this listener suits only query tasks.
            // An empty result resumes true with no deletes and no goal-count reset.
            if ((task.result as QuerySnapshot).isEmpty) {
                continuation.resume(true)
                return
            }
            // Delete the matching documents in write batches of up to 499 each
            val batches =
                (task.result as QuerySnapshot).chunked(499)
                    .map {
                        // For example, 1,200 documents give three batches of 499, 499 and 202
                        // deletes.
                        FirebaseFirestore.getInstance().batch().apply {
                            it.forEach {
                                this.delete(it.reference)
                            }
                        }
                    }
            // This is a new scope that is not tied to the caller; it resumes the continuation
            // itself once the work is done.
            CoroutineScope(Dispatchers.IO).launch {
                val awaiter = batches.map { batch ->
                    async {
                        suspendCoroutine<Boolean> { cont ->
                            try {
                                batch.commit().addOnCompleteListener {
                                    cont.resume(it.isSuccessful)
                                }
                            } catch (e: Exception) {
                                LogHelper.e(repository.logTag, e)
                            }
                        }
                    }
                }.awaitAll()
                // This runs after every commit has reported, whether or not each one succeeded.
                StatPersistence.resetGoalCountForCourse(courseNames)
                continuation.resume(awaiter.all { it })
            }
        } else {
            // A failed query resumes false without deleting anything.
            continuation.resume(false)
        }
    }
}
