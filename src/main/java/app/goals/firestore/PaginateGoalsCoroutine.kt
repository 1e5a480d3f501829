/*
 * Pages through a Firestore query and emits one growing document list. invoke suspends on a
 * callback-based fetch of the first page and emits it. It then reads counts from the state flow
 * and turns each one into a possible fetch of the next page. That fetch starts after the last
 * loaded document and is appended to the same pagedList. Every helper holds and emits that one
 * mutable list, so downstream receives the same list object each time it grows.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transform
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads documents from [query] in pages of 10000: emits the first page, then each time
 * [flow] reports a count equal to the number of documents loaded so far, loads the next
 * page and emits the whole list again.
 */
class PaginateGoalsCoroutine(
    private val flow: MutableStateFlow<Int>,
    private val query: Query,
    private val repository: GoalsRepository
){
    suspend operator fun invoke(collector: FlowCollector<List<DocumentSnapshot>>) {
        // Collect into ArrayList so we can addAll pages
        val pagedList = arrayListOf<DocumentSnapshot>()
        // The first fetch resumes only through its success handler. On failure the exception is
        // logged, and nothing in this code resumes the continuation.
        pagedList.addAll(suspendCoroutine<List<DocumentSnapshot>> { continuation ->
            query.limit(10000L)
                .get()
                .addOnSuccessListener(PageQueryResultHandler(continuation)::invoke)
                .addOnFailureListener(LogPageFailureListener(repository)::onFailure)
        })
        // The first page is emitted even when empty, but an empty list never pages further because
        // onCount requires a non-empty list.
        collector.emit(pagedList)
        // Load the next page whenever the observed count matches the number of loaded documents
        flow
            .transform<Int, List<DocumentSnapshot>> { count ->
                PaginateBatchCollector(this, pagedList, query).emit(count)
            }
            .collect(ListCollectorWrapper(collector))
    }

    /**
     * Resumes with the documents of the first query page.
     */
    class PageQueryResultHandler(private val continuation: Continuation<List<DocumentSnapshot>>) : (QuerySnapshot) -> Unit {
        override fun invoke(snapshot: QuerySnapshot) {
            continuation.resume(snapshot.documents)
        }
    }

    /**
     * Logs the first-page failure under the repository's TAG.
     */
    class LogPageFailureListener(private val repository: GoalsRepository) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            LogHelper.e(repository.TAG, exception)
        }
    }

    /**
     * Resumes the next-page fetch with that page's documents.
     */
    class BatchQueryResultHandler(private val continuation: Continuation<List<DocumentSnapshot>>) : (QuerySnapshot) -> Unit {
        override fun invoke(snapshot: QuerySnapshot) {
            continuation.resume(snapshot.documents)
        }
    }

    class PaginateBatchCollector(
        private val collector: FlowCollector<List<DocumentSnapshot>>,
        private val pagedList: ArrayList<DocumentSnapshot>,
        private val query: Query
    ) : FlowCollector<Int> {
        /**
         * A fresh PaginateFlowTransform is built for every count. All paging state lives in the
         * shared pagedList.
         */
        override suspend fun emit(value: Int) {
            PaginateFlowTransform(collector, pagedList, query).onCount(value) { q ->
                suspendCoroutine { continuation ->
                    q.limit(10000L).get()
                        .addOnSuccessListener(BatchQueryResultHandler(continuation)::invoke)
                }
            }
        }
    }

    class PaginateFlowTransform(
        private val collector: FlowCollector<List<DocumentSnapshot>>,
        private val pagedList: ArrayList<DocumentSnapshot>,
        private val query: Query
    ) {
        suspend fun onCount(listCount: Int, fetchNext: suspend (Query) -> List<DocumentSnapshot>) {
            // The count acts as a "reached the end" signal. For example, with 10000 loaded, a
            // count of 10000 fetches up to 10000 more, while 9999 does nothing.
            if (listCount == pagedList.size && pagedList.size > 0) {
                // Uses the last loaded snapshot as the cursor, so the query's own ordering decides
                // where the next page begins.
                pagedList.addAll(fetchNext(query.startAfter(pagedList.last())))
                collector.emit(pagedList)
            }
        }
    }

    /**
     * Forwards each list unchanged to the caller's collector.
     */
    class ListCollectorWrapper(
        private val downstream: FlowCollector<List<DocumentSnapshot>>
    ) : FlowCollector<List<DocumentSnapshot>> {
        override suspend fun emit(value: List<DocumentSnapshot>) {
            downstream.emit(value)
        }
    }
}
