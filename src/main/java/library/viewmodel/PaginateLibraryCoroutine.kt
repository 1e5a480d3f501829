package library.viewmodel

import com.google.firebase.firestore.c_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PaginateLibraryCoroutine(
    private val query: c_2,
    private val pageRequests: SharedFlow<Int>
) : Flow<List<c9.g_2>> {
    override suspend fun collect(collector: FlowCollector<List<c9.g_2>>) {
        val list = ArrayList<c9.g_2>()
        list.addAll(
            suspendCoroutine { cont ->
                query.b(10L).a().addOnSuccessListener { result -> cont.resume(result.g()) }
            }
        )
        collector.emit(list)
        // The next page is loaded only when the requested count equals what is already loaded
        pageRequests.collect { pageSize ->
            if (pageSize != list.size) return@collect
            // An empty first page means there is nothing to continue after, so no further pages
            // are ever fetched.
            if (list.size > 0) {
                list.addAll(
                    suspendCoroutine { cont ->
                        query.g(list.last()).b(10L).a().addOnSuccessListener { result ->
                            cont.resume(result.g())
                        }
                    }
                )
                collector.emit(list)
            }
        }
    }
}
