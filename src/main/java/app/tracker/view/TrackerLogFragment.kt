/*
 * Shows a paged log of tracker events in a list and asks for more when the user scrolls to the
 * end. Each page the view model's LiveData emits is mapped to compact card models and appended to
 * a list held by the fragment, so the list outlives a rebuilt view. The whole list is then bound
 * to a fresh adapter. The scroll listener compares the adapter's size with the last visible
 * position and calls the view model's loadMoreEvents, whose results arrive through the same
 * observer. The first fetch is requested only while no cards are held.
 */
package app.tracker.view

import adapter.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activities.ActivityCatalog
import app.activities.MultiQuaneRioViewModel
import app.dashboard.course.CalendarUtils
import app.ui.binding2.TrackerLogBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

class TrackerLogFragment : BaseFragment() {

    /**
     * Stays null until setup finishes, and until then the scroll listener requests nothing.
     */
    private var viewModel: MultiQuaneRioViewModel? = null
    internal var binding: TrackerLogBinding? = null
    private val logTag = LogHelper.makeLogTag("TrackerLogFragment")

    private val state = ActivityCatalog()

    /** Writes the date headers between the days of the log list. */
    internal val dateHelper = CalendarUtils()

    /** The log cards loaded so far, page after page. */
    private val items = ArrayList<Any>()

    /** The last page added to [items]; LiveData hands it again to the observer of a rebuilt view. */
    private var addedPage: List<Any>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = TrackerLogBinding.inflate(layoutInflater)
        binding = inflated
        return inflated.root
    }

    override fun onDestroy() {
        // The listener is detached before the binding reference is dropped, because the recycler
        // view can no longer be reached afterwards.
        binding?.recyclerView?.removeOnScrollListener(scrollListener)
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.backButton?.setOnClickListener { parentFragmentManager.popBackStack() }
            binding?.title?.text = getString(R.string.log)
            val model = ViewModelProvider(this)[MultiQuaneRioViewModel::class.java]
            model.modelsLiveData.observe(viewLifecycleOwner) { events ->
                if (events !== addedPage) items.addAll(events.map { TrackerCompactCardUiModel.fromLog(it, state) })
                addedPage = events
                // A new adapter over the whole accumulated list is made on each emission, so its
                // factories are registered again each time.
                val adapter = ItemAdapter(items)
                // Factories are picked by the first card's type; an empty list matches neither
                // branch and registers none.
                when (adapter.items.getOrNull(0)) {
                    is TrackerCompactCardUiModel -> {
                        adapter.apply {
                            registerItemFactory(
                                TrackerCompactCardUiModel::class.java,
                                TrackerCompactCardItemFactory()
                            )
                            registerItemFactory(CustomListCtaUiModel::class.java, CustomListCtaItemFactory())
                        }
                    }

                    is TrackerPromoCardUiModel -> {
                        adapter.apply {
                            registerItemFactory(
                                TrackerPromoCardUiModel::class.java,
                                TrackerCompactCardItemFactory()
                            )
                        }
                    }
                }
                binding?.recyclerView?.apply {
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(context)
                    // Removing the listener first keeps exactly one copy of it attached when the
                    // observer runs again.
                    removeOnScrollListener(scrollListener)
                    addOnScrollListener(scrollListener)
                }
            }
            // The observer is attached before the fetch is requested.
            // A rebuilt view keeps the pages loaded so far.
            if (items.isEmpty()) model.onStartFetch()
            viewModel = model
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    // Asks the view model for more events once the last item is visible.
    internal val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A layout manager of another type gives null here, so no load is requested.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition()

            lastVisibleItemPosition?.let { lastVisibleIndex ->
                val adapter = binding?.recyclerView?.adapter as? ItemAdapter ?: return
                // For example, with 20 cards and position 19 last visible, loadMoreEvents(19) is
                // called.
                val isLastItemVisible = adapter.items.size - 1 == lastVisibleIndex
                if (isLastItemVisible)
                    viewModel?.loadMoreEvents(lastVisibleIndex)
            }
        }
    }
}
