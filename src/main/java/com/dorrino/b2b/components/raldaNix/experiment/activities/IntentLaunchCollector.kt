/*
 * Flow collector that starts each emitted value as an activity Intent.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class IntentLaunchCollector<T>(
    private val activity: RaldaNixArticleExperimentActivity,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not an Intent throws ClassCastException, which ends the collection.
        activity.startActivity(value as Intent)
    }
}
