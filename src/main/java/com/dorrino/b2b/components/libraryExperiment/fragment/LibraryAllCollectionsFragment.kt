/*
 * Builds a library screen that lists collections, showing shimmer placeholders while they load.
 * onCreateView inflates the layout and wraps its required views in a ShimmerLoadingBinding.
 * onViewCreated then starts the shimmers, subscribes a LibraryCollectionsObserver to a
 * fragment-scoped AllCollectionsViewModel and starts the fetch. openCollection goes the other way,
 * posting a bundle event to the activity-scoped LibraryViewModel.
 */
package com.dorrino.b2b.components.libraryExperiment.fragment

import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.ui.binding2.ShimmerLoadingBinding
import app.dashboard.callbacks.LibraryCollectionsObserver
import com.facebook.shimmer.ShimmerFrameLayout
import com.dorrino.b2b.R
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlinx.coroutines.launch
import library.viewmodel.AllCollectionsViewModel
import library.viewmodel.AllTopPicksViewModelFactory
import library.viewmodel.LibraryRepository
import library.viewmodel.LibraryViewModel
import app.subscription.hold.SwitchClickListener

class LibraryAllCollectionsFragment : BaseFragment() {
    /**
     * Scoped to the hosting activity, so the events openCollection posts reach whatever observes
     * this shared instance rather than this fragment alone.
     */
    private val viewModel: LibraryViewModel by activityViewModels()
    /**
     * Null until onCreateView assigns it; onViewCreated skips all setup when it is still null.
     */
    private var binding: ShimmerLoadingBinding? = null
    private val tag = LogHelper.makeLogTag("LibraryAllCollectionsFragment")

    /** The log tag, for the observers that fill this screen. */
    val TAG: String get() = tag

    /**
     * Shows [collection]'s detail screen over the list (the library screen opens the "collection"
     * route with the collection and its position in the list as arguments).
     */
    fun openCollection(collection: LibraryCollection, position: Int) {
        // The collection goes in with putSerializable, so LibraryCollection must be Serializable,
        // and readers must use the same "collection" and "collection_pos" keys.
        viewModel.postBundleEvent(Bundle().apply {
            putSerializable("collection", collection)
            putInt("collection_pos", position)
        }, "collection")
    }

    override fun handleBackPressed(): Boolean {
        try {
            // A failure to log is caught, so the method still returns true.
            AnalyticsHelper.logEvent("lib_collect_list_view_back_click", null)
        } catch (e: Exception) {
            LogHelper.e(tag, e)
        }
        return true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,): View {
        // Inflate the layout
        val view = inflater.inflate(R.layout.fragment_library_for_all_categories, container, false)

        // Looks up a view the layout must contain, failing with its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Initialize views
        findRequiredView<ConstraintLayout>(R.id.container)
        // Each lookup throws at inflation, naming the missing resource, so a layout without one of
        // these ids fails here rather than later; container and the two titles are fetched only
        // for that check.
        val card: CardView = findRequiredView(R.id.card)
        val contentView: AppCompatImageView = findRequiredView(R.id.contentView)
        val listView: RecyclerView = findRequiredView(R.id.listView)
        val shimmerFirst: ShimmerFrameLayout = findRequiredView(R.id.shimmerFirst)
        val shimmerSecond: ShimmerFrameLayout = findRequiredView(R.id.shimmerSecond)
        val shimmerThird: ShimmerFrameLayout = findRequiredView(R.id.shimmerThird)
        val shimmerFourth: ShimmerFrameLayout = findRequiredView(R.id.shimmerFourth)
        findRequiredView<QuicksandTextView>(R.id.tvTitle)
        findRequiredView<QuicksandTextView>(R.id.tvSubtitle)
        val shimmerInclude: View = findRequiredView(R.id.shimmerInclude)
        // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        binding = ShimmerLoadingBinding(
            view as ConstraintLayout,
            card,
            contentView,
            listView,
            shimmerFirst,
            shimmerSecond,
            shimmerThird,
            shimmerFourth,
            shimmerInclude
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during setup is only logged, leaving the screen as far as setup got, for
        // example with shimmers running and no fetch started.
        try {
            binding?.let { binding ->
                binding.listView.setOnClickListener(SwitchClickListener(this, 6))
                (binding.shimmerFirst as ShimmerFrameLayout).startShimmer()
                (binding.shimmerThird as ShimmerFrameLayout).startShimmer()
                (binding.shimmerFourth as ShimmerFrameLayout).startShimmer()
                (binding.shimmerSecond as ShimmerFrameLayout).startShimmer()
                // Shows the card and hides the placeholder before any data arrives.
                binding.card.visibility = View.VISIBLE
                binding.placeholder.visibility = View.GONE
                // A separate view model built through a factory with a new LibraryRepository;
                // within this block it shadows the activity-scoped field, so fetched collections
                // never pass through that one.
                val viewModel = ViewModelProvider(this, AllTopPicksViewModelFactory(
                    LibraryRepository()
                ))[AllCollectionsViewModel::class.java]
                val collectionsObserver = LibraryCollectionsObserver(this, binding)
                // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and
                // resume on a recreated view.
                viewModel.collectionsLiveData.observe(viewLifecycleOwner) { collectionsObserver(it) }
                // Runs in the view model's scope, so the fetch outlives the view, and every call
                // to onViewCreated launches another fetch.
                viewModel.viewModelScope.launch {
                    viewModel.fetchCollections()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(tag, e)
        }
    }
}
