/*
 * Starts each Intent emitted by ErrorDialogFactory's navigationEvent flow from the activity
 * through IntentLaunchCollector.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import app.dashboard2.ErrorDialogFactory

class IntentFlowCollectCoroutine(
    private val errorDialogFactory: ErrorDialogFactory,
    private val activity: RaldaNixArticleExperimentActivity,
) {
    suspend fun collect() {
        // Suspends until the flow ends or the calling coroutine is cancelled.
        errorDialogFactory.navigationEvent.collect(
            IntentLaunchCollector(activity)
        )
    }
}
