package app.dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import components.dashboard.utils.MoodTrackerExperimentMigrationUseCase
import components.dashboard.utils.moodTrackerExperimentMigration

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
            val migrationUseCase = MoodTrackerExperimentMigrationUseCase()
            // Returns once the queued migration reports back. The IO work runs in the caller's
            // context, so cancelling the caller cancels it too.
            withContext(Dispatchers.IO) {
                migrationUseCase.moodTrackerExperimentMigration(migrationKey)
            }
        }
    }
}
