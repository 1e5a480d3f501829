package library.viewmodel

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Fetches the documents of [query] once, limited to [limit] unless it is -1, and emits them to [collector].
 */
suspend fun fetchOnce(collector: FlowCollector<List<DocumentSnapshot>>, limit: Long, query: Query) {
    val list = ArrayList<DocumentSnapshot>()
    // Suspends until the query succeeds; no failure listener is attached, so a failed get leaves
    // this call suspended.
    list.addAll(suspendCoroutine<List<DocumentSnapshot>> { continuation ->
        if (limit == -1L) {
            query.get()
                .addOnSuccessListener { continuation.resume(it.documents) }
        } else {
            query.limit(limit)
                .get()
                .addOnSuccessListener { continuation.resume(it.documents) }
        }
    })
    collector.emit(list)
}
