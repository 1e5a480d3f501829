/*
 * Emits the visibility flag given at construction on the view model's bottom-nav event flow.
 */
package app.dashboard.viewmodel

class ToggleBottomNavVisibility(private val viewModel: V3ContainerViewModel,private val navVisible:Boolean) {
    suspend operator fun invoke() {
        viewModel._toggleBottomNavEvent.emit(navVisible)
    }
}
