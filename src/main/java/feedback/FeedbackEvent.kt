/*
 * Events that FeedbackTriggerManager publishes; the single case asks for a feedback popup of one
 * FeedbackType.
 */
package feedback

sealed class FeedbackEvent {
    data class ShowFeedbackPopup(val trigger: FeedbackType) : FeedbackEvent()
}
