/*
 * Collector that maps each emitted snapshot list to RaldaNixModel objects, keeping their order,
 * and forwards the list downstream.
 */
package library.viewmodel

import com.google.firebase.firestore.DocumentSnapshot
import com.dorrino.b2b.model.RaldaNixModel
import kotlinx.coroutines.flow.FlowCollector

class RaldaNixFlowCollector<T>(private val downstream: FlowCollector<List<RaldaNixModel?>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as List<DocumentSnapshot>).map { doc ->
            doc.toObject(RaldaNixModel::class.java)?.also {
                // Copies the document id onto the model, while null conversions stay null.
                it.id = doc.id
            }
        })
    }

}
