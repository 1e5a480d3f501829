/*
 * Holds the Compose state for a journal list screen: entries, list and refresh status, the
 * selected entry and two groups of checked filters. Each filter group is kept twice, with the same
 * labels in the same order: once as a plain array and once as an observable snapshot list.
 * syncFilterCheckedState copies the checked flags between the two by index. Fields ending in Flow
 * are further names for the same state objects, not streams.
 */
package app.journal2

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.dashboard.course.CalendarUtils
import com.dorrino.b2b.components.journal.model.JournalFilterData
import com.dorrino.b2b.components.journal.model.JournalListState
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.utils.LogHelper

class JournalListingRepository(context: Context) {
    private val logTag = LogHelper.makeLogTag("JournalListingRepository")
    var pageIndex = 0
    val mutex = CalendarUtils()

    /**
     * Compose does not observe this array. It must keep the size and order of writingSpaceFilters,
     * because sync pairs entries by index and an array shorter than the list would throw.
     */
    val writingSpaceFilterArray: Array<JournalFilterData> = arrayOf(
        JournalFilterData("YOUR WRITING SPACE", false),
        JournalFilterData("DAILY PROMPTS", false),
        JournalFilterData("YOUR THOUGHTS", false)
    )
    val statusFilterArray: Array<JournalFilterData> = arrayOf(
        JournalFilterData("COMPLETED", false),
        JournalFilterData("DRAFTS", false),
        JournalFilterData("FAVOURITES", false)
    )

    val filtersAppliedState = mutableStateOf(false)
    val filtersAppliedFlow = filtersAppliedState

    val showSpacesState = mutableStateOf(true)
    val showSpacesFlow = showSpacesState
    val showPromptsState = mutableStateOf(false)
    val showPromptsFlow = showPromptsState

    val isRefreshingState = mutableStateOf(false)
    val isRefreshingFlow = isRefreshingState
    /**
     * refreshPending is a third name for isRefreshingState.
     */
    val refreshPending = isRefreshingState

    val isLoadingState = mutableStateOf(false)

    val journalListState = mutableStateOf(JournalListState.LOADING)
    val journalListStateFlow = journalListState

    val journalEntries = mutableStateListOf<JournalModel>()
    val journalEntriesFlow = journalEntries

    val selectedEntryState = mutableStateOf<JournalModel?>(null)
    val selectedEntryFlow = selectedEntryState

    /**
     * Setting an element of this snapshot list notifies Compose readers; the arrays give no such
     * notice.
     */
    val writingSpaceFilters = mutableStateListOf<JournalFilterData>().apply {
        addAll(arrayOf(
            JournalFilterData("YOUR WRITING SPACE", false),
            JournalFilterData("DAILY PROMPTS", false),
            JournalFilterData("YOUR THOUGHTS", false)
        ))
    }
    val statusFilters = mutableStateListOf<JournalFilterData>().apply {
        addAll(arrayOf(
            JournalFilterData("COMPLETED", false),
            JournalFilterData("DRAFTS", false),
            JournalFilterData("FAVOURITES", false)
        ))
    }

    /**
     * The flags choose the direction. showSpaceFilter copies from the lists into the arrays;
     * otherwise showStatusFilter copies from the arrays into the lists. With both flags false
     * nothing is copied, and showSpaceFilter wins when both are true.
     */
    fun syncFilterCheckedState(showSpaceFilter: Boolean, showStatusFilter: Boolean) {
        val statusArr = statusFilterArray
        val statusList = statusFilters
        val spaceArr = writingSpaceFilterArray
        val spaceList = writingSpaceFilters

        if (showSpaceFilter) {
            for ((i, filter) in spaceList.withIndex()) {
                spaceArr[i] = spaceArr[i].copy(isChecked = filter.isChecked)
            }
            for ((i, filter) in statusList.withIndex()) {
                // Example: if statusFilters[1] (DRAFTS) is checked, statusFilterArray[1] is
                // replaced by a checked copy and its label stays the same.
                statusArr[i] = statusArr[i].copy(isChecked = filter.isChecked)
            }
        } else if (showStatusFilter) {
            for ((i, filter) in spaceArr.withIndex()) {
                spaceList[i] = spaceList[i].copy(isChecked = filter.isChecked)
            }
            for ((i, filter) in statusArr.withIndex()) {
                statusList[i] = statusList[i].copy(isChecked = filter.isChecked)
            }
        }
        // This is written after either branch, even when nothing was copied.
        filtersAppliedState.value = showSpaceFilter
    }

    fun setJournalListState(state: JournalListState) {
        journalListState.value = state
    }

    fun setShowPrompts(show: Boolean) {
        showPromptsState.value = show
    }

    /** The filter sheet's visibility: the same state syncFilterCheckedState sets from its first argument. */
    val isFilterSheetShown get() = filtersAppliedState

    fun setDialogVisible(visible: Boolean) {
        // Writes the same state as syncFilterCheckedState, so whichever runs last decides the
        // value.
        filtersAppliedState.value = visible
    }
}
