/*
 * Handles one entry-point status. It stores the status on the dashboard view model. If the library
 * card is present, it shows the community and journal views; otherwise it reports the missing
 * library card. In both cases it then cancels the collecting scope.
 */
package app.dashboard.callbacks

import android.view.View
import app.uimodel.B2BEntryPointsStatus
import app.uimodel.CardType
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class EntryPointCollector(
    private val fragment: V3DashboardFragment,
    private val scope: CoroutineScope
) : FlowCollector<B2BEntryPointsStatus> {

    override suspend fun emit(value: B2BEntryPointsStatus) {
        val b2bEntryPointsStatus = value
        // The status is stored before the card check, so it is saved on both branches.
        fragment.v3ViewModel.dashboardState = b2bEntryPointsStatus

        val cards = fragment.v3ViewModel.cardsLiveData.value?.peekContent()
        // A null cards value, or a list without the library card, takes the else branch, so
        // neither the community view nor the journal view is shown.
        if (cards?.contains(CardType.LIBRARY_CARD) == true) {
            if (b2bEntryPointsStatus.showCommunity) {
                // The community data is loaded even when no view is registered for the community
                // card.
                fragment.viewsByCard[CardType.COMMUNITY_ENTRY_POINT]?.visibility = View.VISIBLE
                fragment.v3ViewModel.getCommunitiesData()
            }

            if (b2bEntryPointsStatus.showJournal) {
                fragment.viewsByCard[CardType.JOURNAL]?.visibility = View.VISIBLE
            }
        } else {
            fragment.dashboardViewModel.onLibraryCardMissing()
        }

        // Cancel this coroutine to stop collecting further emissions
        scope.cancel()
    }
}
