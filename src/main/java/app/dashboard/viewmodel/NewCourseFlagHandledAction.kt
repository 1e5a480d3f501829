/*
 * Clears the view model's loader live data by posting null, callable from any thread.
 */
package app.dashboard.viewmodel

class NewCourseFlagHandledAction(val viewModel: V3ContainerViewModel) {
    operator fun invoke() {
        viewModel._loaderLiveData.postValue(null)
    }
}
