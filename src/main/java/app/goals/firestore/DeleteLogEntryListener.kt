/*
 * Deletes the log subcollections under each document of a completed Firestore query and reports
 * the outcome to a suspended coroutine. On success the listener launches DeleteLogsCoroutine on
 * IO. It fetches every document's "user_goals_logs_data" subcollection in parallel, builds one
 * WriteBatch of deletes per subcollection, and passes each batch to GoalsRepository.deleteLogs
 * concurrently.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.WriteBatch
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.resume

class DeleteLogEntryListener<TResult>(
    private val continuation: CancellableContinuation<Boolean>,
    private val repository: GoalsRepository
) : OnCompleteListener<TResult> {

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful) {
            // This scope is created fresh and has no link to the caller's job, so cancelling the
            // waiting coroutine does not stop deletes already running.
            CoroutineScope(Dispatchers.IO).launch {
                with(DeleteLogsCoroutine(task as Task<QuerySnapshot>, repository, continuation)) { invoke() }
            }
        } else {
            // A failed parent query resumes with false and deletes nothing.
            if (continuation.isActive) continuation.resume(false)
        }
    }

    class DeleteLogsCoroutine(
        private val task: Task<QuerySnapshot>,
        private val repository: GoalsRepository,
        private val continuation: CancellableContinuation<Boolean>
    ) {
        class FetchGoalLogsCoroutine(private val document: QueryDocumentSnapshot) {
            suspend operator fun invoke(): QuerySnapshot {
                return document.reference.collection("user_goals_logs_data").get().await()
            }
        }

        class DeleteLogEntryCoroutine(
            private val repository: GoalsRepository,
            private val batch: WriteBatch
        ) {
            suspend operator fun invoke(): Boolean {
                return repository.deleteLogs(batch)
            }
        }

        suspend operator fun CoroutineScope.invoke() {
            val goalLogsQueryList = this@DeleteLogsCoroutine.task.result.map {
                // One fetch per parent document; awaitAll rethrows the first failure and cancels
                // the remaining fetches.
                async { FetchGoalLogsCoroutine(it)() }
            }
            val goalLogQueryResults = goalLogsQueryList.awaitAll()
            // Each subcollection gets its own batch, so three goal documents give three batches,
            // even if some are empty.
            val batchList = goalLogQueryResults.map { querySnapshot ->
                FirebaseFirestore.getInstance().batch().apply {
                    querySnapshot.forEach {
                        delete(it.reference)
                    }
                }
            }
            val deleteResults = batchList.map {
                async {
                    DeleteLogEntryCoroutine(repository, it)()
                }
            }
            val resultList = deleteResults.awaitAll()
            // Succeeds only if every batch was deleted
            continuation.resume(resultList.all { it })
        }
    }
}
