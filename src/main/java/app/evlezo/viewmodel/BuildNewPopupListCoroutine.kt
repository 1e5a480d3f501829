/*
 * Builds the dashboard popup list by running four lookups at once on Dispatchers.Default, waiting
 * for all of them, then reading each untyped result by its position and adding only items of the
 * expected PopupItemModel subtype. The stored-popup result is also kept on the view model as
 * popupStoreResult and popupStoreList. The merged list is then sorted by rank. popupStoreResult
 * and fetchDatabase turn callback-style view model calls into suspension by launching in
 * viewModelScope and handing on the continuation.
 */
package app.evlezo.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.persistence.NpsPersistence
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class BuildNewPopupListCoroutine(
    private val viewModel: DashboardCardController,
    private val includeNps: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): ArrayList<PopupItemModel> {
        val popupItemModels = arrayListOf<PopupItemModel>()
        // awaitAll returns results in the order listed, so the indices 0 to 3 below depend on this
        // order; if the order changed, the as? casts would yield null and items would be dropped
        // without any error.
        val results = listOf(
            scope.async(Dispatchers.Default) { popupStoreResult() },
            scope.async(Dispatchers.Default) { npsPersistenceResult() },
            scope.async(Dispatchers.Default) { fetchPopups() },
            scope.async(Dispatchers.Default) { fetchDatabase() }
        ).awaitAll()

        // storing popup and popup database result
        val popupStoreResult = results[0] as? Pair<*, *>
        viewModel.popupStoreResult = popupStoreResult
        // This falls back to an empty list when there is no stored result or its second value is
        // not an ArrayList.
        viewModel.popupStoreList =
            popupStoreResult?.second as? ArrayList<PopupItemModel.DashboardPopup> ?: arrayListOf()

        // adding stored popup
        ((viewModel.popupStoreResult as? Pair<*, *>)?.first as? PopupItemModel)?.let {
            popupItemModels.add(it)
        }

        // adding nps and dashboard popup
        val npsResult = results[1] as? Pair<*, *>
        (npsResult?.first as? PopupItemModel.NpsDayFive)?.let {
            popupItemModels.add(it)
        }
        (npsResult?.second as? PopupItemModel.DashboardPopup)?.let {
            popupItemModels.add(it)
        }

        // adding fetched popups
        (results[2] as? List<*>)?.forEach {
            if (it is PopupItemModel)
                popupItemModels.add(it)
        }

        // adding provider switch popups
        val providerSwitchResult = results[3] as? Pair<*, *>
        (providerSwitchResult?.first as? PopupItemModel.ProviderSwitchApprovedPopUp)?.let { popupItemModels.add(it) }
        providerSwitchResult?.second?.let {
            if (it is PopupItemModel.ProviderSwitchRejectedPopUp) popupItemModels.add(
                it
            )
        }

        // Lists of zero or one item are left as they are, since there is nothing to order.
        if (popupItemModels.size > 1) {
            popupItemModels.sortWith(RankComparator())
        }
        return popupItemModels
    }

    /**
     * This suspends until storePopupResults resumes the continuation it is handed; if it is never
     * resumed, awaitAll never returns.
     */
    private suspend fun popupStoreResult() = suspendCoroutine<Any?> {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            storePopupResults(
                includeNps,
                viewModel,
                it
            )
        }
    }

    private suspend fun npsPersistenceResult() =
        suspendCancellableCoroutine<Pair<PopupItemModel.NpsDayFive?, PopupItemModel.DashboardPopup?>?> {
            // A null result here means no NPS or dashboard popup is added later.
            if (includeNps) {
                val nps5 = Ref.ObjectRef<PopupItemModel.NpsDayFive?>()
                val popup = Ref.ObjectRef<PopupItemModel.DashboardPopup?>()
                // The Ref holders start with null elements; NpsInitCallback fills them and resumes
                // this continuation with the pair.
                NpsPersistence.initialise(NpsInitCallback(nps5, popup, it))
            } else {
                if (it.isActive)
                    it.resume(null)
            }
        }

    private suspend fun fetchPopups() = viewModel.loadPopupList()

    /**
     * This suspends until viewModel.fetchDatabase resumes the continuation; the work runs on
     * Dispatchers.IO.
     */
    private suspend fun fetchDatabase() = suspendCoroutine<Any?> {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchDatabase(it)
        }
    }

    /**
     * Orders popups by ascending rank, so ranks 5 and 2 end up in the order 2, 5.
     */
    class RankComparator : Comparator<PopupItemModel> {
        override fun compare(o1: PopupItemModel, o2: PopupItemModel): Int {
            return compareValues(o1.rank, o2.rank)
        }
    }
}
