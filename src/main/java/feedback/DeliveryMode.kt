package feedback

/**
 * How FeedbackTriggerManager.handleTrigger delivers a trigger: ON_TRIGGER shows it at once when
 * allowed, IMMEDIATE stores it as pending for checkAndShowPending.
 */
enum class DeliveryMode {
    IMMEDIATE,
    ON_TRIGGER
}
