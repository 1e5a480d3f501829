/*
 * Posts false to the view model's course change flag, callable from any thread.
 */
package app.dashboard.viewmodel

class ToggleCourseChangeHandledAction(val viewModel: V3ContainerViewModel) {
    operator fun invoke() {
        viewModel._courseChangeFlag.postValue(false)
    }
}
