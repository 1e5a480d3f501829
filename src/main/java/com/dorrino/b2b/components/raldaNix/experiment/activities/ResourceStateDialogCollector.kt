/*
 * Turns ShowFeedbackPopup events into dialogs that the activity's secondViewModel builds and then
 * shows at once.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import feedback.FeedbackEvent
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.FlowCollector

class ResourceStateDialogCollector<T>(
    private val activity: RaldaNixArticleExperimentActivity,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other event throws NoWhenBranchMatchedException, which ends the collection.
        when (val event = value) {
            is FeedbackEvent.ShowFeedbackPopup -> {
                // If secondViewModel or the dialog it creates is null, the event is dropped.
                activity.secondViewModel?.create(
                    event.trigger,
                    activity.layoutInflater,
                    activity
                )?.show()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
