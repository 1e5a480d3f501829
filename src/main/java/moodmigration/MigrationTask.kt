package moodmigration

import app.activities.MultiTrackerMigrationViewModel
import app.activities.moodNodeMigrationContinuation
import app.analytics.AnalyticsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Moves the user's V3 mood entries into the multi-tracker data. A run that resumes after a failed
 * stat write ([skipToStatMigration]) does not write the entries again. The outcome is posted on
 * the view model and kept in [MigrationStatus].
 */
class MigrationTask(
    private val skipToStatMigration: Boolean,
    private val viewModel: MultiTrackerMigrationViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val migrated = skipToStatMigration || suspendCoroutine { result ->
            scope.launch { viewModel.moodNodeMigrationContinuation(this, result) }
        }
        MigrationStatus.state = if (migrated) MigrationState.COMPLETED else MigrationState.NOT_STARTED
        AnalyticsHelper.logEvent(
            if (migrated) "moodtracker_migrate_fullprocess_done" else "moodtracker_migrate_fullprocess_fail",
            null
        )
        viewModel.resultLiveData.postValue(migrated)
    }
}
