package app.trigger

/** What started an evaluation of the triggered campaigns: a tracked event or the scheduled check. */
enum class TriggerPoint {
    EVENT_PERFORMED,
    SCHEDULED_JOB,
}
