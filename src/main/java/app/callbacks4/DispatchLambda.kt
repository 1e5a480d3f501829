/*
 * Bundles several unrelated one-argument handlers into one function type, picks the behavior by
 * kind, and casts first, second and the argument to the types that branch expects. Kind 0 fills a
 * lazy list with provider rows. Kind 1 applies a journal page event to a filter fragment's list
 * and adapter, kind 2 records a library collection event, and kind 3 starts a goal time change on
 * a background dispatcher. Any other kind removes a posted runnable from a handler. Every branch
 * returns Unit, and objects of the wrong type for a kind fail at the first cast.
 */
package app.callbacks4

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsHelper
import app.callbacks2.CallbackDispatcher2
import app.callbacks.DispatchCallback
import app.callbacks2.CallbackDispatcher
import app.dashboard.cards.EventDispatchFunction
import app.journal.thinking.JournalListAdapter
import app.journal.viewmodel2.JournalViewModel
import app.library.listeners.CollectionsFragment
import app.ui.goals.GoalsRevampNotificationFragment
import app.ui.listeners.JournalFilterFragment
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import app.experiment.notifications.GoalTimeChangeContinuation
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import library.viewmodel.LibraryViewModel

class DispatchLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {
    /**
     * Each branch casts the untyped argument itself, so a null p1 throws at the cast for kinds 0,
     * 1 and 3, while kind 2 accepts null and does nothing with it.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val what = p1 as LazyListScope
                val providerList = first as androidx.compose.runtime.snapshots.SnapshotStateList<*>
                val filterState = second as EventDispatchFunction
                // Keys come from ItemLambda kind 0, which joins the index and the item's hash
                // code, so item 2 gets a key of the form "2-<hash>".
                val keyFactory = ItemLambda(0)
                val size = providerList.size
                // Registers one item per current list entry. IndexedLambda kind 0 looks up the
                // entry at each index to build its key, the content type is always null, and
                // ProviderRowComposable draws each row.
                what.items(
                    size,
                    IndexedLambda(0, keyFactory, providerList) as (Int) -> Any,
                    { _: Int -> null },
                    androidx.compose.runtime.internal.ComposableLambdaImpl(-1091073711, true, ProviderRowComposable(providerList, filterState, providerList))
                )
            }

            1 -> {
                val event = p1 as SingleUseEvent<*>
                val fragment = first as JournalFilterFragment
                val viewModel = second as JournalViewModel
                // A null payload skips the whole branch, leaving list, adapter, analytics and view
                // state untouched.
                val data = event.getContentIfNotHandled() as List<JournalModel>?
                val list = fragment.entries
                run {
                    if (data != null) {
                        val foundIds = HashSet<String>()
                        // The ids already shown are collected so that an incoming page repeating
                        // any of them is treated as a fresh first page: list and adapter are
                        // emptied before the new entries are appended.
                        foundIds.addAll(list.mapNotNull { it?.id })

                        if (data.any { model -> foundIds.contains(model.id) }) {
                            list.clear()
                            (fragment.binding?.listView?.adapter as? JournalListAdapter)?.let { adapter ->
                                if (adapter.items.isNotEmpty()) {
                                    // The size is read before clearing so the removal notice
                                    // covers every row that was there; 20 items give
                                    // notifyItemRangeRemoved(0, 20).
                                    val itemSize = adapter.items.size
                                    adapter.items.clear()
                                    adapter.notifyItemRangeRemoved(0, itemSize)
                                }
                            }
                        }
                        // Any entry with template type "thought" sets this persisted flag, and
                        // nothing in this branch clears it.
                        if (data.any { model -> model.templateType == "thought" }) {
                            ApplicationPersistence.getInstance().setBooleanValue(
                                "journal_thoughts_entry_present",
                                true
                            )
                        }
                        list.addAll(data)
                        // The adapter is handed its own copy of the page rather than data itself.
                        val newEntries = ArrayList<JournalModel>(data)
                        try {
                            fragment.resetPaging()
                            val adapter = fragment.binding?.listView?.adapter

                            if (adapter is JournalListAdapter) {
                                // Insertion starts at the old count: with 10 existing rows and 5
                                // new ones, positions 10 to 14 are notified.
                                val itemCount = adapter.items.size
                                adapter.items.addAll(newEntries)
                                adapter.notifyItemRangeInserted(itemCount, newEntries.size)
                            } else {
                                // When no journal adapter is attached yet, a layout manager and a
                                // new adapter are installed, with all three callbacks built around
                                // the fragment.
                                fragment.binding?.listView?.layoutManager =
                                    LinearLayoutManager(fragment.requireActivity())
                                val newAdapter = JournalListAdapter(
                                    newEntries,
                                    fragment.requireActivity(),
                                    DispatchCallback(fragment, 2),
                                    CallbackDispatcher2(fragment, 4),
                                    CallbackDispatcher(fragment, 2)
                                )
                                fragment.binding?.listView?.adapter = newAdapter
                            }
                        } catch (e: Exception) {
                            // A failure while updating the view is only logged, so the page
                            // counter, analytics and state updates below still run.
                            LogHelper.e(fragment.logTag, e)
                        }
                        fragment.pageNumber += 1
                        val filters = viewModel.getSelectedFilters()
                        // The first delivered page logs journal_list_load. Later pages log
                        // journal_list_load_more with the page number after the increment above.
                        if (!fragment.firstPageLoaded) {
                            fragment.firstPageLoaded = true
                            AnalyticsHelper.logEvent(
                                "journal_list_load",
                                Bundle().apply {
                                    putBoolean("list_empty", list.isEmpty())
                                    putBoolean("is_filter_applied", filters.isNotEmpty())
                                    putStringArray("filter_value", filters)
                                })
                        } else {
                            AnalyticsHelper.logEvent(
                                "journal_list_load_more",
                                Bundle().apply {
                                    putInt("page", fragment.pageNumber)
                                    putBoolean("is_filter_applied", filters.isNotEmpty())
                                    putStringArray("filter_value", filters)
                                })
                        }

                        // While the view model is busy or a filter other than "all" is selected,
                        // the empty state is hidden and loading shows only for an empty list.
                        // Otherwise an empty list marks refreshing, shows the empty state and
                        // clears the stored last entry date.
                        if (viewModel.isBusy.value == true || viewModel.selectedFilter.value != "all") {
                            fragment.setEmptyState(false)
                            fragment.setLoadingState(list.isNullOrEmpty())
                        } else {
                            fragment.getViewModel().isRefreshing = list.isNullOrEmpty()
                            fragment.setEmptyState(list.isNullOrEmpty())
                            fragment.setLoadingState(false)
                            if (list.isNullOrEmpty())
                                ApplicationPersistence.getInstance()
                                    .setStringValue("journal_last_entry_date", "")
                        }

                        // A filter state of -1 is moved to 0 only when the list ends up empty.
                        if (list.isNullOrEmpty() && fragment.getViewModel().filterState.value == -1) {
                            fragment.getViewModel().filterState.value = 0
                        }
                        // Runs on every non-null payload, after the list and adapter have been
                        // updated.
                        fragment.binding?.listView?.addOnScrollListener(fragment.scrollListener)

                    }
                }
            }

            2 -> {
                val event = p1 as SingleUseEvent<*>?
                val collectionsFragment = first as CollectionsFragment
                val libraryViewModel = second as LibraryViewModel
                try {
                    // The cast and the payload read sit inside the try, so a payload of another
                    // type is logged instead of thrown.
                    val data = event?.getContentIfNotHandled() as LibraryCollection?
                    if (data != null) {
                        // Only when mini courses are shown are the mini_course item ids added to
                        // collectedIds and paging reset; the sync below receives every item id
                        // either way.
                        if (collectionsFragment.showMiniCourses) {
                            collectionsFragment.collectedIds.addAll(data.itemList.filter { item ->
                                item.itemType == "mini_course"
                            }
                                .map { item -> item.id })
                            collectionsFragment.resetPaging()
                        }
                        libraryViewModel.syncCollectionsForUser(
                            data.itemList.map { item -> item.id },
                            false, false
                        )
                        // A null collection id is stored as an empty string.
                        collectionsFragment.lastCollectionId = data.id ?: ""
                    }
                } catch (e: Exception) {
                    LogHelper.e(collectionsFragment.logTag, e)
                }
            }

            3 -> {
                val requestedTime = p1 as Long
                val fragment = first as GoalsRevampNotificationFragment
                val viewModel = fragment.getViewModel()
                // A non-Long argument fails before anything is launched; on success the
                // continuation receives the view model, the goal id and the requested time on
                // Dispatchers.Default.
                val goalId = second as String
                // runs the goal time update in the view model's scope
                viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                    GoalTimeChangeContinuation(viewModel, goalId, requestedTime)
                }
            }

            else -> {
                // A delayed resume was cancelled (p1 is the cause): its posted runnable is taken off
                // the handler, as kotlinx's HandlerContext does.
                val runnable = second as Runnable
                (first as android.os.Handler).removeCallbacks(runnable)
            }
        }
        return Unit
    }
}
