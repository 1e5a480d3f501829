/*
 * Scrolls the dashboard to the coach mark target each time consultation visibility changes, then
 * turns the dashboard view model back on. The offset is 0 when the consultation is hidden;
 * otherwise it is 250, or 500 if the consultation is already shown, plus 80 when any organisation
 * banner card is present.
 */
package app.dashboard.callbacks

import androidx.lifecycle.ViewModelLazy
import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.utils.LockableNestedScrollView
import kotlinx.coroutines.flow.FlowCollector
import app.uimodel.BannerType

class CoachMarkScrollCollector(private val fragment: V3DashboardFragment, private val label: ViewModelLazy<TeleEntryPointVariantGViewModel>) : FlowCollector<Boolean> {

    override suspend fun emit(isConsultationVisible: Boolean) {
        var scrollTransition = 0
        if (isConsultationVisible) {
            val list = this.fragment.v3ViewModel.cardsFlow.value.filter { it.type == BannerType.B2B_ORG_VARIANT_G || it.type == BannerType.B2B_ORG }
            // extra offset when organisation banners are shown above the target
            val bannerOffset = if (list.isNotEmpty()) 80 else 0
            // Example: visible, one B2B_ORG card and consultation shown gives 80 + 500 = 580;
            // visible with no such card and not shown gives 250.
            scrollTransition = bannerOffset + 250
            if (this.label.value.consultationShown.value) {
                scrollTransition = bannerOffset + 500
            }
        }
        val binding = this.fragment.binding
        // With no binding the scroll is skipped, but setEnabled still runs.
        if (binding != null) {
            (binding.scrollView as LockableNestedScrollView).smoothScrollTo(0, scrollTransition)
        }
        this.fragment.v3ViewModel.setEnabled(true)
    }

}
