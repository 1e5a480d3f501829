/*
 * Turns a reported migration status into view-model state. The side-nav flag follows whether the
 * status is COMPLETED, and COMPLETED or FAILED are copied into dashboardState. A PENDING status
 * starts one background migration run for the goal and marks dashboardState STARTED, so a later
 * PENDING report launches no second run.
 */
package app.dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import components.dashboard.customremoval.RemovalStatus as MigrationRunState
import components.dashboard.customremoval.MigrationStatus
import components.dashboard.utils.GoalExperimentMigrationUseCase
import components.dashboard.utils.goalExperimentMigrationCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class GoalMigrationCheck(
    private val viewModel: V3ContainerViewModel,
    private val goalId: String
) {

    suspend fun invoke(something: MigrationStatus) {
        val isShouldShow =
            something == MigrationStatus.COMPLETED
        viewModel.mutableSideNavFlow.value = isShouldShow

        // A PENDING report while a run is already STARTED skips both branches below and leaves
        // dashboardState unchanged, as does any status other than COMPLETED or FAILED.
        if (something == MigrationStatus.PENDING
            && viewModel.dashboardState != MigrationRunState.STARTED
        ) {
            viewModel.dashboardState = MigrationRunState.STARTED
            // The run is launched, not awaited, so invoke returns before the migration finishes.
            viewModel.viewModelScope.launch {
                GoalMigrationRunner(
                    viewModel,
                    goalId
                ).run()
            }
            return
        }

        if (something == MigrationStatus.COMPLETED) {
            viewModel.dashboardState = MigrationRunState.COMPLETED
        } else if (something == MigrationStatus.FAILED) {
            viewModel.dashboardState = MigrationRunState.FAILED
        }
    }

    private class GoalMigrationRunner(
        private val viewModel: V3ContainerViewModel,
        private val goalId: String
    ) {
        suspend fun run() {
            val useCase = GoalExperimentMigrationUseCase()
            // suspends until the migration launched on the IO dispatcher resumes the continuation
            suspendCancellableCoroutine<Boolean> { continuation ->
                CoroutineScope(continuation.context).launch(Dispatchers.IO) {
                    goalExperimentMigrationCoroutine(useCase, goalId, continuation)
                }
            }
        }

    }

}
