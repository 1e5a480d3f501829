/*
 * Wraps an upstream flow and re-collects it on every collect call, feeding its values through one
 * of three collector wrappers around the downstream collector.
 */
package library.viewmodel

import library.viewmodel.TorleLorMetadataMapper as MappingFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowAdapter(
    private val dataFlow: Flow<Any?>,
    private val label: Int
) : Flow<Any?> {
    // The label selects which collector wraps the downstream collector
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any label other than 0 or 1, negative values included, falls to the mapping collector
        // imported under an alias.
        when (label) {
            0 -> dataFlow.collect(
                RaldaNixFlowCollector(collector)
            )

            1 -> dataFlow.collect(
                CollectionListMapper(collector)
            )

            else -> dataFlow.collect(
                MappingFlowCollector(collector)
            )
        }
    }
}
