/*
 * Flow decorator: nothing runs until collect, which subscribes to the upstream with a converting
 * collector, so each upstream emission yields exactly one downstream list.
 */
package library.viewmodel

import com.google.firebase.firestore.DocumentSnapshot
import com.dorrino.b2b.model.RaldaNixModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Map step of LibraryViewModelRepository.fetchRaldaNixResourcesForLibraryDb:
// turns each document into a RaldaNixModel carrying the document id.
class RaldaNixLibraryDbFlow(private val upstream: kotlinx.coroutines.flow.Flow<Any?>) : Flow<List<RaldaNixModel?>> {
    override suspend fun collect(collector: FlowCollector<List<RaldaNixModel?>>) {
        upstream.collect(RaldaNixLibraryDbFlowCollector(collector))
    }

    class RaldaNixLibraryDbFlowCollector<T>(
        private val downstream: FlowCollector<List<RaldaNixModel?>>
    ) : FlowCollector<T> {
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: T) {
            // The id is copied only onto non-null models; a List holding elements other than
            // DocumentSnapshot fails inside map with ClassCastException.
            downstream.emit(
                (value as List<DocumentSnapshot>).map { doc ->
                    doc.toObject(RaldaNixModel::class.java)?.apply { id = doc.id }
                }
            )
        }
    }
}
