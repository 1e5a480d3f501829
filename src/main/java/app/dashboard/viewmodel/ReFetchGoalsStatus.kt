/*
 * Signals the view model to re-fetch goal status by emitting true on its flow.
 */
package app.dashboard.viewmodel

class ReFetchGoalsStatus(private val viewModel: V3ContainerViewModel) {
    suspend operator fun invoke() {
        viewModel.mutableReFetchGoalsStatus.emit(true)
    }
}
