package app.dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import moodtracker.MoodTrackerMigrationHelper

class DashboardMoodJob(
    private val holder: V3ContainerViewModel,
    private val migrationKey: String,
) {
    fun invoke(moodTrackerExperimentMigrationRequired: Boolean) {
        // Loading is shown only when no migration is required; while a migration runs it stays
        // false.
        holder._mutableLoadingFlow.value = moodTrackerExperimentMigrationRequired.not()
        if (moodTrackerExperimentMigrationRequired && holder.isNavigating.not()) {
            // Set before launching, so a repeated call while a migration is pending does not start
            // a second one.
            holder.isNavigating = true
            holder.viewModelScope.launch {
                MoodTrackerMigrationTask(
                    holder = holder,
                    migrationKey = migrationKey
                ).invoke()
            }
        } else if (moodTrackerExperimentMigrationRequired.not()) {
            // Cleared only when no migration is required, so a later required call can launch
            // again.
            holder.isNavigating = false
        }
    }

    // ──────────────────────────────────────────────────────────────
    // Runs the migration on the IO dispatcher and waits until it
    // resumes the continuation
    // ──────────────────────────────────────────────────────────────
    class MoodTrackerMigrationTask(
        private val holder: V3ContainerViewModel,
        private val migrationKey: String,
    ) {
        suspend operator fun invoke() {
            val migrationHelper = MoodTrackerMigrationHelper(holder.moodTrackerRepository)
            // Stays suspended until migrate resumes the continuation. The IO job inherits the
            // caller's context, so cancelling the caller cancels it too.
            suspendCancellableCoroutine<Unit> { continuation ->
                CoroutineScope(continuation.context).launch(Dispatchers.IO) {
                    migrationHelper.migrate(migrationKey, continuation)
                }
            }
        }
    }
}
