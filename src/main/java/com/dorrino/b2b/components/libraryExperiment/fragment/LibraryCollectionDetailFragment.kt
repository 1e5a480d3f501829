package com.dorrino.b2b.components.libraryExperiment.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.utils.LogHelper
import library.viewmodel.CollectionsPageViewModel
import library.viewmodel.LibraryRepository
import library.viewmodel.LibraryViewModelFactory2

/**
 * One library collection (the "collection" argument) and its items. An item opened from here
 * reports back whether it was finished; the collection's progress and bookmarks go through the
 * collections view model.
 */
class LibraryCollectionDetailFragment : BaseFragment() {
    internal val logTag = "LibraryCollectionDetailFragment"
    internal val TAG: String get() = logTag

    private val collectionsViewModel: CollectionsPageViewModel by activityViewModels {
        LibraryViewModelFactory2(LibraryRepository(), requireActivity().application as MyApplication)
    }
    val viewModel: CollectionsPageViewModel? get() = if (isAdded) collectionsViewModel else null
    fun viewModel(): CollectionsPageViewModel = collectionsViewModel
    val collectionsPageViewModel: CollectionsPageViewModel get() = collectionsViewModel
    val completionTracker: CollectionsPageViewModel? get() = viewModel

    var binding: LibraryCollectionDetailBinding? = null

    /** The collection shown. */
    var collection: LibraryCollection? = null

    /** Where the collection was opened from. */
    val source: String get() = arguments?.getString("source") ?: "collections"

    /** Id, type and title of the item opened last; filled when it opens, read when it reports back. */
    val activityKeys: ArrayList<String> = ArrayList()
    val activityDetails: ArrayList<String> get() = activityKeys

    /** The analytics parameters of the item opened last. */
    val analyticsParams: HashMap<String, Any?> = HashMap()

    /** A finished item counts as completed. */
    val progressInfo: Boolean = true

    /** Whether the collection's description is shown in full. */
    var isExpanded = false

    val animUtils = PulseEffect()
    var pulseAnimator: Animator? = null

    /** The ids of the items finished while the screen was open. */
    val completedItemIds = LinkedHashSet<String>()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collection = arguments?.getSerializable("collection") as? LibraryCollection
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = LibraryCollectionDetailBinding.inflate(inflater, container)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        pulseAnimator?.cancel()
        binding = null
        super.onDestroyView()
    }

    /** The item [itemId] was finished: remembered and its keys cleared for the next item. */
    fun onItemCompleted(itemId: String) {
        completedItemIds.add(itemId)
        activityKeys.clear()
    }

    fun onActivityCompleted(itemId: String) = onItemCompleted(itemId)

    /** Hides the pulse view once its pulse ended or was cancelled. */
    class PulseAnimationListener(
        private val pulseView: View,
        private val fragment: LibraryCollectionDetailFragment,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) = hide()

        override fun onAnimationCancel(animation: Animator) = hide()

        override fun onAnimationRepeat(animation: Animator) {}

        private fun hide() {
            try {
                pulseView.visibility = View.GONE
            } catch (e: Exception) {
                LogHelper.e(fragment.logTag, e)
            }
        }
    }
}
