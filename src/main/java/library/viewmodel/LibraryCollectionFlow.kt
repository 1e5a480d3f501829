/*
 * Collector that converts each emitted list of Firestore document snapshots into LibraryCollection
 * objects and forwards them downstream.
 */
package library.viewmodel

import com.google.firebase.firestore.DocumentSnapshot
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import kotlinx.coroutines.flow.FlowCollector

class LibraryCollectionFlow<T>(private val downstream: FlowCollector<List<LibraryCollection?>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Order and size are kept, and snapshots that cannot be converted become null entries.
        downstream.emit(
            (value as List<DocumentSnapshot>).map { doc ->
                doc.toObject(LibraryCollection::class.java)
            }
        )
    }

}
