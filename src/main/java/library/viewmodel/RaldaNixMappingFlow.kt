/*
 * Wraps a flow of snapshot lists so that, on collection, each upstream list is converted document
 * by document before being passed downstream; nothing runs until collect is called.
 */
package library.viewmodel

import com.google.firebase.firestore.DocumentSnapshot
import com.dorrino.b2b.model.RaldaNixModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every list of snapshots emitted by [flow] to [RaldaNixModel]s, each carrying its document id.
 */
class RaldaNixMappingFlow(private val flow: Flow<List<DocumentSnapshot>>) : Flow<List<RaldaNixModel?>> {
    
    override suspend fun collect(collector: FlowCollector<List<RaldaNixModel?>>) {
        flow.collect(RaldaNixMapCollector(collector))
    }
    
    class RaldaNixMapCollector(private val collector: FlowCollector<List<RaldaNixModel?>>) : FlowCollector<List<DocumentSnapshot>> {
        override suspend fun emit(value: List<DocumentSnapshot>) {
            // A snapshot that converts to null stays as a null entry, so the output list keeps the
            // size and order of the input.
            val list2 = value.map { snapshot ->
                val obj = snapshot.toObject(RaldaNixModel::class.java)
                obj?.setId(snapshot.id)
                obj
            }
            collector.emit(list2)
        }
    }
}
