package app.ui.listeners

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ClickDispatcher2
import app.callbacks2.ClickDispatcher6
import app.callbacks2.ClickDispatcher7
import app.callbacks2.ClickDispatcher8
import app.callbacks2.ClickDispatcher9
import app.callbacks2.ClickRouter
import app.callbacks2.DispatchingClickListener2
import app.callbacks2.MultiCaseCallback
import app.callbacks2.MultiClickListener5
import app.callbacks4.DispatchLambda
import app.journal.viewmodel2.JournalViewModel
import app.journal2.JournalRepository
import app.journal2.JournalViewModelFactory
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.chip.Chip

/**
 * The journal's list of entries, shown in JournalActivity's journal_fragment_container: pages of
 * entries delivered by the shared JournalViewModel (one page a delivery, see DispatchLambda kind
 * 1), an empty and a loading state, and a filter panel with the writing-space chips and the status
 * chips. The header and panel buttons are joined to their handlers in onViewCreated; the delete
 * dialog's buttons in showDeleteDialog.
 */
class JournalFilterFragment : Fragment() {

    val logTag = LogHelper.makeLogTag("JournalFilterFragment")

    var binding: JournalFilterBinding? = null

    /** True between onViewCreated and onDestroyView, while the views can be touched. */
    val isBound: Boolean get() = binding != null && isAdded

    /** Entries delivered so far, in list order; a reload clears them. */
    val entries = ArrayList<JournalModel?>()

    /** Pages delivered so far; the next page asked for is this one. */
    var pageNumber = 0

    /** Set once the first page has arrived, so later pages log a load-more instead of a load. */
    var firstPageLoaded = false

    /** True from asking for a page until it arrives (resetPaging), so a fling asks only once. */
    private var pageRequested = false

    /** Set once this fragment has started collecting the view model's list flow. */
    private var listCollecting = false

    /** The delete confirmation dialog while it is shown. */
    var dialog: Dialog? = null

    /** The dialog that shows progress until the delete result arrives (MultiCaseCallback kind 2). */
    var progressDialog: Dialog? = null

    private val journalViewModel: JournalViewModel by lazy {
        // Same owner and factory as JournalActivity, so the fragment gets the activity's instance.
        ViewModelProvider(
            requireActivity(),
            JournalViewModelFactory(JournalRepository(), requireActivity().application)
        )[JournalViewModel::class.java]
    }

    /** The journal view model shared with JournalActivity. */
    val viewModel: JournalViewModel
        @JvmName("sharedViewModel") get() = journalViewModel

    fun viewModel(): JournalViewModel = journalViewModel

    fun getViewModel(): JournalViewModel = journalViewModel

    fun filterViewModel(): JournalViewModel = journalViewModel

    @JvmName("journalViewModelValue") fun getJournalViewModel(): JournalViewModel = journalViewModel

    /** Asks for the next page when the list is scrolled to its end. */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) loadNextPage()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = JournalFilterBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = binding ?: return
        screen.backButton.setOnClickListener(ClickDispatcher8(this, 3))
        screen.tipsButton.setOnClickListener(ClickDispatcher9(this, 1))
        screen.filterButton.setOnClickListener(ClickRouter(this, 5))
        screen.newEntryButton.setOnClickListener(ClickDispatcher7(this, 4))
        screen.applyButton.setOnClickListener(ClickDispatcher6(this, 2))
        screen.clearAllButton.setOnClickListener(DispatchingClickListener2(this, 2))
        // Closing without applying leaves the toggles unapplied; the next opening puts the chips
        // back to the applied filters.
        screen.closeButton.setOnClickListener { screen.filterPanel.visibility = View.GONE }
        addFilterChips(screen)

        val model = journalViewModel
        model.journalListEvent.observe(viewLifecycleOwner, Observer(DispatchLambda(1, this, model)::invoke))
        model.saveStatus.observe(viewLifecycleOwner, Observer(MultiCaseCallback(2, model, this)::invoke))
        refreshList()
    }

    override fun onDestroyView() {
        binding?.listView?.removeOnScrollListener(scrollListener)
        binding = null
        dialog?.dismiss()
        dialog = null
        progressDialog = null
        super.onDestroyView()
    }

    /** One checkable chip a writing space and a status, titled as the view model's filters. */
    private fun addFilterChips(screen: JournalFilterBinding) {
        val listing = journalViewModel.listState
        for (filter in listing.writingSpaceFilterArray) {
            screen.typeChipGroup.addView(Chip(requireContext()).apply {
                id = View.generateViewId()
                text = filter.name
                isCheckable = true
            })
        }
        for (filter in listing.statusFilterArray) {
            screen.chipGroup.addView(Chip(requireContext()).apply {
                id = View.generateViewId()
                text = filter.name
                isCheckable = true
            })
        }
    }

    /** The applied filters as the analytics events log them. */
    fun selectedFilters(): Array<String> = journalViewModel.getSelectedFilters()

    fun getSelectedFilters(): Array<String> = selectedFilters()

    fun getFilterValues(): Array<String> = selectedFilters()

    fun setEmptyState(empty: Boolean) {
        binding?.emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    fun setLoadingState(loading: Boolean) {
        binding?.loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** A page has arrived: the next scroll to the end may ask for another. */
    fun resetPaging() {
        pageRequested = false
    }

    private fun loadNextPage() {
        if (pageRequested || !firstPageLoaded) return
        pageRequested = true
        // The list flow delivers every entry under the filters at once; DispatchLambda treats a
        // delivery that repeats shown entries as a reload.
        requestList()
    }

    /**
     * Asks the view model's list flow for the entries under the current filters. The flow loads
     * on each new filterState value, so the first request starts collecting it and a later one
     * moves filterState through another value back to -1 (resetList).
     */
    private fun requestList() {
        val model = journalViewModel
        if (!listCollecting) {
            listCollecting = true
            model.resetList()
            model.fetchJournalList()
        } else {
            model.filterState.value = 0
            model.resetList()
        }
    }

    /**
     * Starts the list over from the first page under the current filters: drops the entries and
     * the adapter (the first delivery builds a new one) and shows the loading state until then.
     */
    fun refreshList() {
        entries.clear()
        pageNumber = 0
        firstPageLoaded = false
        pageRequested = true
        binding?.listView?.adapter = null
        setEmptyState(false)
        setLoadingState(true)
        requestList()
    }

    fun refreshResults() = refreshList()

    fun refreshEntries() = refreshList()

    /** After the filters were applied: closes the panel and shows whether any filter is on. */
    fun refreshFilterViews() {
        binding?.filterPanel?.visibility = View.GONE
        notifyChanges()
    }

    /** The dot on the filter button shows while any filter is applied. */
    fun notifyChanges() {
        binding?.iconThree?.visibility = if (selectedFilters().isNotEmpty()) View.VISIBLE else View.GONE
    }

    /** Opens the filter panel with the chips showing the applied filters. */
    fun showFilterDialog() {
        val screen = binding ?: return
        ClickDispatcher2(this, 4).onClick(screen.filterPanel)
        screen.filterPanel.visibility = View.VISIBLE
    }

    /**
     * Asks before deleting entry: "no" keeps it (ClickHandler kind 0), "yes" deletes it
     * (MultiClickListener5 kind 1). The dialog stays up with its progress bar until the delete
     * result closes it, so it is also the progress dialog.
     */
    fun showDeleteDialog(entry: JournalModel) {
        val deleteDialog = journalViewModel.createDeleteDialog(requireContext())
        deleteDialog.findViewById<View>(R.id.no_tv)?.setOnClickListener(ClickHandler(0, this, entry))
        deleteDialog.findViewById<View>(R.id.yes_tv)?.setOnClickListener(MultiClickListener5(1, this, entry))
        dialog = deleteDialog
        progressDialog = deleteDialog
        deleteDialog.show()
    }
}
