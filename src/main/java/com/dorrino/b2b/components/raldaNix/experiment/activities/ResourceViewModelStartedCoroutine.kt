/*
 * Runs ResourceStateCollectCoroutine each time the activity reaches STARTED and cancels it when
 * the activity drops below that state.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import library.viewmodel.LibraryResourcesViewModel

class ResourceViewModelStartedCoroutine(
    private val activity: RaldaNixArticleExperimentActivity,
    private val viewModel: LibraryResourcesViewModel,
) {
    suspend fun start() {
        // repeatOnLifecycle suspends until the lifecycle is DESTROYED, so start does not return
        // before then.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ResourceStateCollectCoroutine(viewModel, activity).collect()
        }
    }
}
