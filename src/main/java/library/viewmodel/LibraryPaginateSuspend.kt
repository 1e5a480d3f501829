/*
 * Loads a Firestore query into this collector ten documents at a time: the first page is fetched
 * and emitted at once, and then each value from pages may fetch the next page, starting after the
 * last document seen. The cursor and running count are shared by the first fetch and the
 * transform.
 */
package library.viewmodel

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transform
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun FlowCollector<List<DocumentSnapshot>>.paginate2(
    pages: Flow<Int>, query: Query
) {
    // Cursor for startAfter, replaced after every emitted page.
    var last: DocumentSnapshot? = null

    fun firstPage(): Query {
        return query.limit(10)
    }

    fun nextPage(after: DocumentSnapshot): Query {
        return query.startAfter(after).limit(10)
    }

    val firstSnapshot =
        suspendCoroutine<List<DocumentSnapshot>> {
            firstPage().get().addOnSuccessListener { query ->
                it.resume(query.documents)
            }
        }

    var lastSize = 0
    firstSnapshot.run {
        emit(this)
        lastSize = size
        last = lastOrNull()
    }

    // Loads the next page only when the requested count matches everything loaded so far
    pages.transform {
        // With ten loaded, a request of 10 fetches documents eleven to twenty and raises lastSize
        // to 20, while a request of 7 is ignored; an empty first page stops all loading.
        if (it == lastSize && lastSize > 0) {
            // An empty later page sets the cursor to null, so any later matching request ends
            // here.
            val lastDocument = last ?: return@transform
            val newSnapshot = suspendCoroutine<List<DocumentSnapshot>> {
                nextPage(lastDocument).get().addOnSuccessListener { page ->
                    it.resume(page.documents)
                }
            }
            // Only the new page is emitted, not everything loaded so far.
            emit(newSnapshot)
            lastSize += newSnapshot.size
            last = newSnapshot.lastOrNull()
        }
    }.collect(this@paginate2)
}
