package app.dashboard.viewmodel

/** Progress of moving the user's dashboard data to the current version, as the migration screen shows it. */
enum class MigrationStatus {
    LOADING,
    COMPLETED,
    FAILURE,
    NO_INTERNET
}
