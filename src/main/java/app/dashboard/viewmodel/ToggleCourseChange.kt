/*
 * Sets the view model's course-change flag to true; nothing here resets it.
 */
package app.dashboard.viewmodel

class ToggleCourseChange(private val viewModel: V3ContainerViewModel) {
    operator fun invoke() {
        viewModel._courseChangeFlag.value=true
    }
}
