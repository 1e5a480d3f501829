package app.mood2

/** What made the mood insights log their analytics: the screen load, a period change, an activity change or a share. */
enum class AnalyticsTrigger {
    DEFAULT,
    PERIOD_TOGGLE,
    ACTIVITY_CHANGE,
    PERIOD_SWITCH,
    SHARE
}
