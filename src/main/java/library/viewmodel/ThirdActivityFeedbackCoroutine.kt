/*
 * Asks the feedback manager to show the third-completed-library-activity prompt immediately.
 */
package library.viewmodel

import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType

suspend fun showFeedbackOnThirdActivityComplete() {
    FeedbackTriggerManager.handleTrigger(FeedbackType.LIBRARY_THIRD_ACTIVITY_COMPLETED, DeliveryMode.IMMEDIATE, "")
}
