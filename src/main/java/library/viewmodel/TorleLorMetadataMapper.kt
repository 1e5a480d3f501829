/*
 * Casts each emitted value to a list of Firestore documents and forwards the list mapped to
 * TorleLorMetadata objects. A value of another type makes the cast throw inside emit.
 */
package library.viewmodel

import com.google.firebase.firestore.DocumentSnapshot
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import kotlinx.coroutines.flow.FlowCollector

/** Maps Firestore docs to TorleLorMetadata list. */
class TorleLorMetadataMapper<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T): Unit = downstream.emit((value as List<DocumentSnapshot>).map { it.toObject(TorleLorMetadata::class.java) })
}
