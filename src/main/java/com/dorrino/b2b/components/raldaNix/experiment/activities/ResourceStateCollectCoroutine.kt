/*
 * Collects LibraryResourcesViewModel's dispatcher flow and hands each event to
 * ResourceStateDialogCollector, which shows feedback popups.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import library.viewmodel.LibraryResourcesViewModel

class ResourceStateCollectCoroutine(
    private val viewModel: LibraryResourcesViewModel,
    private val activity: RaldaNixArticleExperimentActivity,
) {
    suspend fun collect() {
        // Suspends until the flow ends or the calling coroutine is cancelled.
        viewModel.dispatcher.collect(
            ResourceStateDialogCollector(activity)
        )
    }
}
