/*
 * Sets the view model's refresh live data to true for its observers.
 */
package app.dashboard.viewmodel

class ResetMenuName(private val viewModel: V3ContainerViewModel) {
    operator fun invoke() {
        viewModel._refreshLiveData.value = true
    }
}
