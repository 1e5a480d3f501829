package components.dashboard.customremoval

/** Where a one-off migration or removal run stands: not started, running, done or failed. */
enum class RemovalStatus {
    IDLE,
    STARTED,
    COMPLETED,
    FAILED
}
