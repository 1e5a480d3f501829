/*
 * Reacts to observed dashboard values, selected by kind. Kind 0 pushes community card data into
 * the child fragment tagged as the community entry point, marks its adapter as having items or
 * not, and saves the card titles as roles on the view model. Kind 1 takes a one-shot provider
 * event. For a pending provider with testimonials or user phrases, it either closes an open video
 * popup or shows the video booking drop-off sheet. Other kinds read a login flag from the activity
 * intent.
 */
package app.dashboard.callbacks

import android.widget.FrameLayout
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CommunityCardHolder
import app.dashboard.DashboardVideoBookingDropOffBottomSheet
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

class DashboardStateObserver(
    private val fragment: V3DashboardFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null value returns at once. The cast is unchecked, so a wrong element type
                // only fails when the list is used.
                val communityData = value as Pair<Boolean?, List<GenericCardModel>>? ?: return
                val communityFragment = fragment.childFragmentManager
                    .findFragmentByTag("dashboard_community_entry_point") as? CommunityCardHolder
                // When the community fragment is not attached, the whole update is skipped, roles
                // included.
                if (communityFragment != null) {
                    val (hasUserPosted, list) = communityData
                    communityFragment.items = list as ArrayList<GenericCardModel>
                    communityFragment.updateItems(hasUserPosted ?: false, list)
                    try {
                        communityFragment.items = list
                        // The carousel's RecyclerView sits inside the first child of the container
                        val adapter = communityFragment.requireView().findViewById<FrameLayout>(2131364101)
                            ?.getChildAt(0)
                            ?.findViewById<RecyclerView>(2131364873)
                            ?.adapter
                        (adapter as? CommunityCardHolder.CardAdapter)?.hasItems = list.isNotEmpty()
                    } catch (e: Exception) {
                        LogHelper.e(communityFragment.logTag, e)
                    }
                    // Cards without a title are dropped, so roles can be shorter than the list.
                    fragment.dashboardViewModel.roles = list.mapNotNull { it.title }
                }
            }
            1 -> {
                val triggerEvent = value as SingleUseEvent<Pair<String, ProviderDetailHolderModel?>?>? ?: return
                // Returns when the event gives no content, so an event that was already consumed
                // shows nothing.
                val content = triggerEvent.contentIfNotHandled ?: return
                val providerDetailPojo = content.second
                if (providerDetailPojo != null && content.first == "pending") {
                    // Counts testimonials, with a null list counting as 0. For example, 2
                    // testimonials and no phrases still pass the check below.
                    val size = providerDetailPojo.addonProfileDetails?.testimonials?.let {
                        if (it.isNotEmpty()) it.size else 0
                    } ?: 0
                    if (size > 0 || providerDetailPojo.userPhrases.size > 0) {
                        try {
                            val sideNavEvent = fragment.v3ViewModel.videoPopupEvent.value
                            // When the video popup event's content is true, the open video
                            // fragment is closed and the popup is reported as dismissed, and no
                            // sheet is shown.
                            if (sideNavEvent != null && sideNavEvent.peekContent()) {
                                fragment.dismissVideoFragment()
                                fragment.popupViewModel?.onPopupDismissed()
                                return
                            }
                            val videoBottomSheet = DashboardVideoBookingDropOffBottomSheet(providerDetailPojo, DashboardActionHandler(0, fragment))
                            val fm = fragment.requireActivity().supportFragmentManager
                            // allowStateLoss lets the commit run after the activity has saved its
                            // state, but the sheet can then be lost on restore.
                            fm.commit(allowStateLoss = true) {
                                setReorderingAllowed(true)
                                add(videoBottomSheet, "video")
                            }
                        } catch (e: Exception) {
                            LogHelper.e(fragment.logTag, e)
                        }
                    }
                }
            }
            else -> {
                value as Boolean
                val loginFlag = fragment.requireActivity().intent.getBooleanExtra("login_flag", false)
                if (loginFlag) {
                    fragment.v3ViewModel
                }
            }
        }
    }
}
