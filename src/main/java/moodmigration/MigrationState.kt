package moodmigration

/** Where the mood-tracker data migration stands in this process. */
enum class MigrationState {
    NOT_STARTED,
    IN_PROGRESS,
    /** The entries were moved but writing the stats failed; a rerun resumes at the stat step. */
    STAT_WRITE_FAILED,
    COMPLETED,
}

/** The process-wide migration state, so only one migration task runs at a time. */
object MigrationStatus {
    @Volatile
    var state: MigrationState = MigrationState.NOT_STARTED
}
