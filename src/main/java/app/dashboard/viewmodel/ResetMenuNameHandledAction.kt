/*
 * Posts false to the view model's refresh live data, callable from any thread.
 */
package app.dashboard.viewmodel

class ResetMenuNameHandledAction(val viewModel: V3ContainerViewModel) {
    operator fun invoke() {
        viewModel._refreshLiveData.postValue(false)
    }
}
