/*
 * Sets the view model's smooth-scroll live data to a SingleUseEvent wrapping true.
 */
package app.dashboard.viewmodel

import com.dorrino.b2b.utils.SingleUseEvent

class SmoothScrollDashboard(private val viewModel: V3ContainerViewModel) {
    operator fun invoke() {
        viewModel.mutableSmoothScrollLiveData.value = SingleUseEvent(true)
    }
}
