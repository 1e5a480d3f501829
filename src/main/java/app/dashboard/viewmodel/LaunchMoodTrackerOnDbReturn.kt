/*
 * Sends true into the view model's loading-state channel, suspending until it is accepted.
 */
package app.dashboard.viewmodel

internal class LaunchMoodTrackerOnDbReturn(private val viewModel: DashboardCommonViewModel) {
    suspend fun run() {
        viewModel.mutableLoadingState.send(true)
    }

}
