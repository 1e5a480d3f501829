package components.dashboard.customremoval

/** The state of the user's goal migration job in the cloud: still to run, done or failed. */
enum class MigrationStatus {
    PENDING,
    COMPLETED,
    FAILED
}
