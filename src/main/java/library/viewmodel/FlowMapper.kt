package library.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// type selects the collector that maps each emitted document list
class FlowMapper(private val source: kotlinx.coroutines.flow.Flow<Any?>, private val type: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Type 0 maps to LibraryCollection; every other value falls back to
        // TorleLorMetadataMapper.
        when (type) {
            0 -> {
                val wrappedCollector: FlowCollector<Any?> = LibraryCollectionFlow(collector)
                source.collect(wrappedCollector)
            }

            else -> {
                val wrappedCollector: FlowCollector<Any?> = TorleLorMetadataMapper(collector)
                source.collect(wrappedCollector)
            }
        }
    }
}
