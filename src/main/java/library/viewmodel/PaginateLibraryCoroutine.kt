/*
 * Emits a growing list of Firestore documents. The first page of ten is loaded when collection
 * starts, and a further page of ten is appended each time a page request matches the number of
 * documents already loaded. Each new page starts after the last document in the list.
 */
package library.viewmodel

import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PaginateLibraryCoroutine(
    private val query: Query,
    private val pageRequests: SharedFlow<Int>
) : Flow<List<com.google.firebase.firestore.DocumentSnapshot>> {
    override suspend fun collect(collector: FlowCollector<List<com.google.firebase.firestore.DocumentSnapshot>>) {
        // This same list instance is emitted every time and then mutated, so a collector that
        // keeps the reference sees later pages appear in it.
        val list = ArrayList<com.google.firebase.firestore.DocumentSnapshot>()
        list.addAll(
            suspendCoroutine { cont ->
                query.limit(10L).get().addOnSuccessListener { result -> cont.resume(result.documents) }
            }
        )
        collector.emit(list)
        // The next page is loaded only when the requested count equals what is already loaded
        pageRequests.collect { pageSize ->
            if (pageSize != list.size) return@collect
            // An empty first page leaves startAfter with no anchor document, so no further pages
            // are ever loaded.
            if (list.size > 0) {
                list.addAll(
                    suspendCoroutine { cont ->
                        query.startAfter(list.last()).limit(10L).get().addOnSuccessListener { result ->
                            cont.resume(result.documents)
                        }
                    }
                )
                collector.emit(list)
            }
        }
    }
}
