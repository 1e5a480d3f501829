/*
 * Inflates a layout, checks that each required child is present and wraps them in a ListBinding2;
 * then, in onViewCreated, it builds an AllTopPicksViewModel through a factory, subscribes to its
 * live data and asks it to fetch picks. It also observes a toggle on a LibraryViewModel shared
 * across the activity. Chips added through addChip go into the binding's chip group, and a chip
 * added as selected is recorded in selectedKey and selectedChip. Because addChip and the click
 * setup both read binding, they do nothing until onCreateView has succeeded.
 */
package com.dorrino.b2b.components.libraryExperiment.fragment

import androidx.viewbinding.ViewBindings

import base.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import library.viewmodel.AllTopPicksViewModel
import library.viewmodel.AllTopPicksViewModelFactory2
import library.viewmodel.LibraryRepository
import library.viewmodel.LibraryViewModel

import app.ui.binding2.ListBinding2

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dorrino.b2b.utils.ChipUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

class LibraryAllTopPicksFragment : BaseFragment() {
    /**
     * Null until onCreateView finds every required child; addDashboardChip returns early while it
     * is null, and the click setup is skipped.
     */
    internal var binding: ListBinding2? = null
    /**
     * Created in onViewCreated with this fragment as the store owner, so it is scoped to the
     * fragment and not to the activity.
     */
    internal var topPicksViewModel: AllTopPicksViewModel? = null

    /**
     * The chip most recently added as checked; cleared in onDestroy.
     */
    private var selectedChip: Chip? = null
    private var isSelectionRestored = false
    internal val logTag = LogHelper.makeLogTag("AllTopPicksFragment")
    /**
     * Returns the same value as logTag.
     */
    internal val TAG: String get() = logTag

    /** Id, type and title of the pick opened last, read when it reports back. */
    val pendingItemInfo: ArrayList<String> = ArrayList()

    /** Where the screen was opened from and the section it lists, for the analytics. */
    val analyticsSource: String get() = arguments?.getString("source") ?: "lib_main_screen"
    val analyticsSection: String get() = arguments?.getString("section") ?: "top_picks"

    /** The collection whose picks are listed. */
    var collectionId: String = ""

    /** The parent the pick opened last is recorded under when it reports back: the listed collection. */
    val itemSource: String get() = collectionId

    /** Whether the pick opened last is paid (not free), recorded with its access when it reports back. */
    var itemContext: Boolean = false

    /**
     * Exposes the activity-scoped instance, so other fragments of the same activity see the same
     * state.
     */
    fun libraryViewModel(): LibraryViewModel = viewModel

    /** Adds a chip filter named [name]; [isSelected] checks it. */
    fun addChip(name: String, isSelected: Boolean) = addDashboardChip(name, isSelected)
    /**
     * Name of the last chip added with isSelected true; a later selected chip overwrites it. For
     * example, addChip("Math", true) then addChip("Art", true) leaves "Art" here and the Art chip
     * in selectedChip.
     */
    private var selectedKey = ""
    private var selectedDomain = ""
    private val filters = Array(3) { "" }
    private var filterValues = Array(3) { "" }
    private val chipUtils = ChipUtils()

    /**
     * Uses the activity's store and factory, so it is created on first access and then shared.
     * Accessing it before the fragment is attached throws from requireActivity.
     */
    internal val viewModel: LibraryViewModel by createViewModelLazy(
        LibraryViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val rootView = inflater.inflate(2131558981, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = 2131362497
        val chipGroup = ViewBindings.findChildViewById(rootView, 2131362497) as ChipGroup?
        if (chipGroup != null) {
            missingId = 2131362969
            val cardView = ViewBindings.findChildViewById(rootView, 2131362969) as CardView?
            if (cardView != null) {
                missingId = 2131363490
                // This scroll view is only checked for presence; it is not passed to the binding.
                if (ViewBindings.findChildViewById(rootView, 2131363490) as HorizontalScrollView? != null) {
                    missingId = 2131364006
                    val imageView = ViewBindings.findChildViewById(rootView, 2131364006) as AppCompatImageView?
                    if (imageView != null) {
                        missingId = 2131364923
                        val recyclerView = ViewBindings.findChildViewById(rootView, 2131364923) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = 2131365022
                            val firstShimmer = ViewBindings.findChildViewById(rootView, 2131365022) as ShimmerFrameLayout?
                            if (firstShimmer != null) {
                                missingId = 2131365023
                                val secondShimmer = ViewBindings.findChildViewById(rootView, 2131365023) as ShimmerFrameLayout?
                                if (secondShimmer != null) {
                                    missingId = 2131365024
                                    val thirdShimmer = ViewBindings.findChildViewById(rootView, 2131365024) as ShimmerFrameLayout?
                                    if (thirdShimmer != null) {
                                        missingId = 2131366320
                                        // Like the scroll view, this text view is required but not
                                        // kept.
                                        if (ViewBindings.findChildViewById(rootView, 2131366320) as QuicksandTextView? != null) {
                                            missingId = 2131366528
                                            val dividerView = ViewBindings.findChildViewById<View>(rootView, 2131366528)
                                            if (dividerView != null) {
                                                // The cast assumes the inflated root is a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException.
                                                val root = rootView as ConstraintLayout
                                                binding = ListBinding2(
                                                    root, chipGroup, cardView, imageView, recyclerView,
                                                    firstShimmer, secondShimmer, thirdShimmer, dividerView, 0
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing id into its full package:type/name string. The
        // exception leaves onCreateView uncaught.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        // Drops the reference to the chip view once the fragment is destroyed.
        selectedChip = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception is logged and the remaining steps are skipped. For example, if
        // fetchTopPicks throws, the click listener and the toggle observer are never registered.
        try{
            // A new repository is built on each call, but ViewModelProvider only uses the factory
            // when no instance is already stored for this fragment.
            val factory = AllTopPicksViewModelFactory2(LibraryRepository())
            topPicksViewModel = ViewModelProvider(this, factory)[AllTopPicksViewModel::class.java].apply {
                // Observing with viewLifecycleOwner removes these observers when the view is
                // destroyed, so a recreated view does not stack duplicates.
                topPick.observe(viewLifecycleOwner, { state ->
                })

                recommendedActivity.observe(viewLifecycleOwner, { activity ->
                })

                answerStates.observe(viewLifecycleOwner, { state ->
                })

                // Runs every time the view is created, including after the view is recreated.
                fetchTopPicks()
            }

            try {
                binding?.run {
                    (imageView as AppCompatImageView).setOnClickListener {

                    }
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }

            // Observing the activity-scoped model lets changes made elsewhere in the activity
            // reach this screen.
            viewModel.toggleLiveData.observe(viewLifecycleOwner) { isKidsLibrary ->

            }

        }catch (e:Exception){
            LogHelper.e(logTag, e)}
    }


    private fun addDashboardChip(name: String, isSelected: Boolean) {
        try {

        // Chips can only be added once the view exists.
        val currentBinding = binding ?: return
        val chipGroup = currentBinding.chipGroup as ChipGroup
        // If no chip is returned, addView fails on the null child and the catch below logs it.
        val chip = chipUtils.getDashboardChip(name, chipGroup, requireContext())
        chip?.apply {
            // A generated id lets the ChipGroup track the chip's checked state.
            id = View.generateViewId()
        }
        chipGroup.addView(chip)
        if (isSelected) {
            selectedKey = name
            chip?.isChecked = true
            // Background and stroke use the same colour resource, so the selected chip shows no
            // separate outline.
            chip?.setChipBackgroundColorResource(2131100814)
            chip?.setChipStrokeColorResource(2131100814)
            chip?.setTextColor(ContextCompat.getColor(requireActivity(), 2131100873))

            selectedChip = chip
        }
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
    }

    /**
     * Launchers are registered as property initializers, during construction, which meets the
     * requirement that registration happen before the fragment is created.
     */
    private val resultLauncher1 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

    }

    private val resultLauncher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

    }

    private val resultLauncher3 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

    }

    private val resultLauncher4 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

    }
}
