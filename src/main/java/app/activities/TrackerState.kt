package app.activities

/** Where the mood-tracker step stands: still to do or done. */
enum class TrackerState {
    PENDING,
    COMPLETED
}
