/*
 * Mapping happens per collection: each collect call wraps the caller's collector and subscribes to
 * the upstream, so nothing is converted until the flow is collected.
 */
package library.viewmodel

import com.google.firebase.firestore.DocumentSnapshot
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts an upstream that emits lists of document snapshots into lists of TorleLorMetadata.
 */
class TorleLorMetaFlow(private val upstream: kotlinx.coroutines.flow.Flow<Any?>) : Flow<List<TorleLorMetadata?>> {
    override suspend fun collect(collector: FlowCollector<List<TorleLorMetadata?>>) {
        upstream.collect(TorleLorMetaFlowCollector(collector))
    }

    class TorleLorMetaFlowCollector<T>(private val downstream: FlowCollector<List<TorleLorMetadata?>>): FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Upstream values must be snapshot lists. Order and size are preserved, and snapshots
            // that fail conversion become null.
            downstream.emit((value as List<DocumentSnapshot>).map { snapshot ->
                snapshot.toObject(TorleLorMetadata::class.java)
            })
        }

    }
}
