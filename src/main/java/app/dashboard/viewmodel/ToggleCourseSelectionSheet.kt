/*
 * Emits true on the view model's library action events flow.
 */
package app.dashboard.viewmodel

class ToggleCourseSelectionSheet(private val viewModel: V3ContainerViewModel) {
    suspend operator fun invoke() {
        viewModel.mutableLibraryActionEvents.emit(true)
    }
}
