/*
 * Holds the collections screen's shared state as internal fields that its observers and listeners
 * read and write, along with the small steps they call. Layout readiness passes through two flag
 * arrays: tryCompleteLayout sets the first views flag once every layout slot is true, and setupUi
 * clears every layout slot once both views flags are true. showCollections stores the latest
 * response, and openPendingItem searches it to open, through the activity-wide view model, the
 * collection that holds an item.
 */
package app.library.listeners

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.databinding.ListContainerBinding
import base.BaseFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import library.viewmodel.LibraryViewModel

/** The library's collections screen: the state its observers and listeners read and the steps they call. */
class CollectionsFragment : BaseFragment() {
    internal val logTag = "CollectionsFragment"
    internal val TAG = logTag
    /**
     * activityViewModels gives the instance owned by the host activity, so other fragments of that
     * activity share it. Every accessor below returns this same object.
     */
    val viewModel: LibraryViewModel by activityViewModels()
    val collectionsViewModel: LibraryViewModel get() = viewModel

    // One slot per list; the layout is complete once every slot is true.
    internal val layoutReady = BooleanArray(3)
    /**
     * setupUi acts only once both of these flags are true; tryCompleteLayout sets only the first
     * one.
     */
    internal val viewsInitialized = BooleanArray(2)
    internal var collections: ArrayList<Any?> = ArrayList()
    internal var pendingOpen = false
    internal var pendingItemId: String? = null
    internal var selectedItemInfo: ArrayList<String> = ArrayList()
    internal var contentType = ""
    internal var sourceTag = ""
    internal var showMiniCourses = false
    internal val collectedIds = ArrayList<String>()
    internal var lastCollectionId = ""
    internal var courseName = ""
    internal var topPick: String? = null
    internal var selectedChip: String? = null
    internal var playbackLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * resetPaging sets this back to 0.
     */
    private var page = 0

    /** Logs the screen's taps as analytics events under their own names ("short_courses"). */
    val analytics: ScreenAnalytics? = ScreenAnalytics()

    class ScreenAnalytics {
        // The event is logged under its own name with no parameters.
        fun trackEvent(event: String) = app.analytics.AnalyticsHelper.logEvent(event, null)
    }
    /**
     * Holds the same list object that showCollections received, while collections gets its own
     * ArrayList copy of it.
     */
    private var shownCollections: List<LibraryCollection?> = emptyList()

    /** The screen's views: its list of items (content); null while the screen has no view. */
    var binding: Views? = null

    class Views(val content: ListContainerBinding) : ViewBinding {
        /**
         * Returns the container's root, so code that expects a ViewBinding gets the inflated list
         * container.
         */
        override fun getRoot(): android.view.View = content.root
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View =
        Views(ListContainerBinding.inflate(inflater, container, false)).also { binding = it }.root

    override fun onDestroyView() {
        // The binding is dropped when the view goes, so nothing here keeps the destroyed views
        // alive.
        binding = null
        super.onDestroyView()
    }

    fun viewModel(): LibraryViewModel = viewModel

    fun libraryViewModel(): LibraryViewModel = viewModel

    fun getLibraryViewModel(): LibraryViewModel = viewModel

    fun tryCompleteLayout() {
        // With layoutReady [true, true, false], nothing happens. Only all three set marks the
        // views flag.
        if (layoutReady.all { it }) {
            viewsInitialized[0] = true
        }
    }

    fun setupUi() {
        if (viewsInitialized.all { it }) {
            // Clearing all three slots means tryCompleteLayout must see each one set again before
            // it marks the views flag.
            layoutReady.fill(false)
        }
    }

    fun resetPaging() {
        page = 0
    }

    fun openCollection(collection: LibraryCollection) {
        viewModel.openCollection(collection, "collection")
    }

    fun openPendingItem(id: String) {
        // Finds the first collection whose itemList holds an item with this id. Null collections
        // and null lists fail the == true test, and when no collection matches, nothing is opened.
        val collection = shownCollections.firstOrNull { it?.itemList?.any { item -> item.id == id } == true }
        if (collection != null) openCollection(collection)
    }

    fun showCollection(collection: LibraryCollection?, completionStatus: HashMap<String, Pair<Boolean, Boolean>>) {
        if (collection != null) {
            // A null collection changes nothing here. A collection with a null id is stored as an
            // empty string.
            lastCollectionId = collection.id ?: ""
            viewModel.completionStatusMap = completionStatus
        }
    }

    fun showCollections(response: List<LibraryCollection?>) {
        shownCollections = response
        collections = ArrayList(response)
    }
}
