/*
 * Shows nine activity sections, lets the user mark activities as selected, and lets the user
 * expand or collapse each section. Each section is built once from a shared item layout and filled
 * with names from the view model's activity catalog. All selection and expansion state lives in
 * the activity-scoped view model's activitySelectionLiveData. Click handlers change that state and
 * write it back, and a single observer repaints every slot's selected flag from it. Per-section
 * getters map a 0-based slot index to an image view, or to null past the section's size, and that
 * null is how the observer and the click wiring skip unused slots. The apply button calls
 * onApplyClick and then removes this fragment.
 */
package com.dorrino.b2b.components.tracker.fragments

import app.analytics.AnalyticsHelper
import app.adapters.MultiCallback2
import app.tracker.view.MoodAddActivityBinding
import app.ui.binding2.EntertainmentItemsBinding
import app.mood2.AddActivityState
import tracker.insights.TrackerRevampViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit

import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils

/**
 * Sections have a fixed order: Social, Work, Hobbies, Physical Activities, Well-being, Chores,
 * Creative Expression, Travel, Entertainment. That order sets the order in which they are added to
 * the container and the category index 0 to 8 that is passed to onItemExpandToggled, so the two
 * must change together.
 */
class MoodTrackerAddActivityFragmentNew : Fragment() {
    /**
     * Nullable, and every use goes through ?., so any view work done while it is null does nothing
     * instead of throwing.
     */
    var binding: MoodAddActivityBinding? = null
    /**
     * These nine section bindings are assigned only inside the first-load branch of onViewCreated.
     * Reading one before that branch has run throws UninitializedPropertyAccessException, and the
     * getters and header listeners below all read them.
     */
    lateinit var clSocialItemsContainer: EntertainmentItemsBinding
    lateinit var clWorkItemsContainer: EntertainmentItemsBinding
    lateinit var clHobbiesItemsContainer: EntertainmentItemsBinding
    lateinit var clPhysicalActivitiesItemsContainer: EntertainmentItemsBinding
    lateinit var clWellBeingItemsContainer: EntertainmentItemsBinding
    lateinit var clChoresItemsContainer: EntertainmentItemsBinding
    lateinit var clCreativeExpressionItemsContainer: EntertainmentItemsBinding
    lateinit var clTravelItemsContainer: EntertainmentItemsBinding
    lateinit var clEntertainmentItemsContainer: EntertainmentItemsBinding
    /**
     * Scoped to the host activity, so selection and expansion state outlive this fragment and are
     * shared with anything else in that activity that asks for the same view model.
     */
    internal val viewModel: TrackerRevampViewModel by activityViewModels()
    /**
     * Guards the one-time build of the section views. It is a field of the fragment instance, so
     * it stays false for as long as the instance lives.
     */
    var isFirstLoad: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container; the fragment framework attaches the returned
        // root itself.
        binding = MoodAddActivityBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads only the top edge of the root by the system inset, so the first section is not
        // drawn under the status bar.
        binding?.root?.let { InsetsUtils.setAndroid15Padding(it, listOf(InsetType.InsetTop)) }
        // Flipped to false before the build, so a later onViewCreated on the same instance skips
        // inflating and adding the sections.
        if (isFirstLoad) {
            isFirstLoad = false
            // Maps a category name to its activity names. Each lookup below uses !!, so a catalog
            // without one of the nine exact keys throws a NullPointerException here.
            val catalog = viewModel.activityCatalog.getActivitiesByCategory()

            // Each section is a grid of 12 slots; slots beyond the section's items are hidden
            clSocialItemsContainer = EntertainmentItemsBinding.inflate(layoutInflater, binding?.llContainer, false)
            // Social hides slots 5 to 12 with GONE, which removes them from layout and leaves four
            // slots. This matches the four views that getSocialItemView returns.
            clSocialItemsContainer.apply {
                clActivity5.visibility = View.GONE
                clActivity6.visibility = View.GONE
                clActivity7.visibility = View.GONE
                clActivity8.visibility = View.GONE
                clActivity9.visibility = View.GONE
                clActivity10.visibility = View.GONE
                clActivity11.visibility = View.GONE
                clActivity12.visibility = View.GONE
                // The header text comes from a string resource id; each section passes its own id.
                tvActivityHeader.text = getString(2132019928)
                // Fills the slot labels from the catalog list; labels for slots past the end of
                // the list become empty.
                bindSectionItems(this, catalog["Social"]!!)
            }

            clWorkItemsContainer = EntertainmentItemsBinding.inflate(layoutInflater, binding?.llContainer, false)
            // Work hides the same slots as Social and also keeps four slots, matching
            // getWorkItemView.
            clWorkItemsContainer.apply {
                clActivity5.visibility = View.GONE
                clActivity6.visibility = View.GONE
                clActivity7.visibility = View.GONE
                clActivity8.visibility = View.GONE
                clActivity9.visibility = View.GONE
                clActivity10.visibility = View.GONE
                clActivity11.visibility = View.GONE
                clActivity12.visibility = View.GONE
                tvActivityHeader.text = getString(2132019931)
                bindSectionItems(this, catalog["Work"]!!)
            }

            clHobbiesItemsContainer = EntertainmentItemsBinding.inflate(layoutInflater, binding?.llContainer, false)
            clHobbiesItemsContainer.apply {
                // INVISIBLE keeps slot 8's space in the grid while hiding it, and slots 9 to 12
                // are GONE. That leaves seven visible slots, matching getHobbiesItemView's indices
                // 0 to 6.
                clActivity8.visibility = View.INVISIBLE
                clActivity9.visibility = View.GONE
                clActivity10.visibility = View.GONE
                clActivity11.visibility = View.GONE
                clActivity12.visibility = View.GONE
                tvActivityHeader.text = getString(2132019926)
                bindSectionItems(this, catalog["Hobbies"]!!)
            }

            clPhysicalActivitiesItemsContainer =
                EntertainmentItemsBinding.inflate(layoutInflater, binding?.llContainer, false)
            clPhysicalActivitiesItemsContainer.apply {
                // Same pattern as Hobbies: seven visible slots, matching
                // getPhysicalActivitiesItemView.
                clActivity8.visibility = View.INVISIBLE
                clActivity9.visibility = View.GONE
                clActivity10.visibility = View.GONE
                clActivity11.visibility = View.GONE
                clActivity12.visibility = View.GONE
                tvActivityHeader.text = getString(2132019927)
                bindSectionItems(this, catalog["Physical Activities"]!!)
            }

            clWellBeingItemsContainer = EntertainmentItemsBinding.inflate(layoutInflater, binding?.llContainer, false)
            clWellBeingItemsContainer.apply {
                // Only slots 11 and 12 are hidden, and they still take space, so ten slots are
                // visible. This matches getWellBeingItemView's indices 0 to 9.
                clActivity11.visibility = View.INVISIBLE
                clActivity12.visibility = View.INVISIBLE
                tvActivityHeader.text = getString(2132019930)
                bindSectionItems(this, catalog["Well-being"]!!)
            }

            clChoresItemsContainer = EntertainmentItemsBinding.inflate(layoutInflater, binding?.llContainer, false)
            clChoresItemsContainer.apply {
                // Slots 10 to 12 are invisible but keep their space, leaving nine visible. This
                // matches getChoresItemView's indices 0 to 8.
                clActivity10.visibility = View.INVISIBLE
                clActivity11.visibility = View.INVISIBLE
                clActivity12.visibility = View.INVISIBLE
                tvActivityHeader.text = getString(2132019923)
                bindSectionItems(this, catalog["Chores"]!!)
            }

            clCreativeExpressionItemsContainer = EntertainmentItemsBinding.inflate(layoutInflater, binding?.llContainer, false)
            clCreativeExpressionItemsContainer.apply {
                // Slots 9 to 12 are removed from layout, leaving eight. This matches
                // getCreativeExpressionItemView's indices 0 to 7.
                clActivity9.visibility = View.GONE
                clActivity10.visibility = View.GONE
                clActivity11.visibility = View.GONE
                clActivity12.visibility = View.GONE
                tvActivityHeader.text = getString(2132019924)
                bindSectionItems(this, catalog["Creative Expression"]!!)
            }

            clTravelItemsContainer = EntertainmentItemsBinding.inflate(layoutInflater, binding?.llContainer, false)
            clTravelItemsContainer.apply {
                // Travel, like Creative Expression, keeps eight slots, matching
                // getTravelItemView's indices 0 to 7.
                clActivity9.visibility = View.GONE
                clActivity10.visibility = View.GONE
                clActivity11.visibility = View.GONE
                clActivity12.visibility = View.GONE
                tvActivityHeader.text = getString(2132019929)
                bindSectionItems(this, catalog["Travel"]!!)
            }

            clEntertainmentItemsContainer = EntertainmentItemsBinding.inflate(layoutInflater, binding?.llContainer, false)
            clEntertainmentItemsContainer.apply {
                // Like Chores, slots 10 to 12 stay invisible with their space kept, leaving nine.
                // This matches getEntertainmentItemView's indices 0 to 8.
                clActivity10.visibility = View.INVISIBLE
                clActivity11.visibility = View.INVISIBLE
                clActivity12.visibility = View.INVISIBLE
                tvActivityHeader.text = getString(2132019925)
                bindSectionItems(this, catalog["Entertainment"]!!)
            }
            // The order of these addView calls is the top-to-bottom order on screen.
            binding?.llContainer?.addView(clSocialItemsContainer.root)
            binding?.llContainer?.addView(clWorkItemsContainer.root)
            binding?.llContainer?.addView(clHobbiesItemsContainer.root)
            binding?.llContainer?.addView(clPhysicalActivitiesItemsContainer.root)
            binding?.llContainer?.addView(clWellBeingItemsContainer.root)
            binding?.llContainer?.addView(clChoresItemsContainer.root)
            binding?.llContainer?.addView(clCreativeExpressionItemsContainer.root)
            binding?.llContainer?.addView(clTravelItemsContainer.root)
            binding?.llContainer?.addView(clEntertainmentItemsContainer.root)
        }

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
        // not added twice when a new view is created. LiveData also delivers its latest value when
        // the observer becomes active, so the slots are painted from existing state on entry.
        viewModel.activitySelectionLiveData.observe(viewLifecycleOwner) { state ->
            for (i in 0..10) {
                // getOrNull(i) == true treats a missing index as false. A null view from the
                // getter skips the assignment, so a slot past a section's size is never touched.
                getSocialItemView(i)?.isSelected = state.socialSelection.getOrNull(i) == true
                getWorkItemView(i)?.isSelected = state.workSelection.getOrNull(i) == true
                getHobbiesItemView(i)?.isSelected = state.hobbiesSelection.getOrNull(i) == true
                getPhysicalActivitiesItemView(i)?.isSelected =
                    state.physicalActivitiesSelection.getOrNull(i) == true
                getWellBeingItemView(i)?.isSelected = state.wellBeingSelection.getOrNull(i) == true
                getChoresItemView(i)?.isSelected = state.choresSelection.getOrNull(i) == true
                getCreativeExpressionItemView(i)?.isSelected =
                    state.creativeExpressionSelection.getOrNull(i) == true
                getTravelItemView(i)?.isSelected = state.travelSelection.getOrNull(i) == true
                getEntertainmentItemView(i)?.isSelected = state.entertainmentSelection.getOrNull(i) == true
            }
        }
        // Called after the observer is attached, so whatever value it places in
        // activitySelectionLiveData is seen by that observer once the view is started.
        viewModel.initActivitySelection()

        // Listeners are attached only where a getter returns a view. An index that maps to null
        // gets no listener, so the direct list indexing inside each listener is reached only for
        // slots the getters expose.
        for (i in 0..10) {
            // If the LiveData holds no value yet, a tap does nothing.
            getSocialItemView(i)?.setOnClickListener {
                viewModel.activitySelectionLiveData.value?.let { value ->
                    value.socialSelection[i] = !value.socialSelection[i]
                    // The list was changed in place, so the state object is the same instance.
                    // Setting it again is what makes LiveData notify the observer above, which
                    // then repaints the tapped slot.
                    viewModel.activitySelectionLiveData.value = value
                }
            }
            getWorkItemView(i)?.setOnClickListener {
                viewModel.activitySelectionLiveData.value?.let { value ->
                    value.workSelection[i] = !value.workSelection[i]
                    viewModel.activitySelectionLiveData.value = value
                }
            }
            getHobbiesItemView(i)?.setOnClickListener {
                viewModel.activitySelectionLiveData.value?.let { value ->
                    value.hobbiesSelection[i] = !value.hobbiesSelection[i]
                    viewModel.activitySelectionLiveData.value = value
                }
            }
            getPhysicalActivitiesItemView(i)?.setOnClickListener {
                viewModel.activitySelectionLiveData.value?.let { value ->
                    value.physicalActivitiesSelection[i] = !value.physicalActivitiesSelection[i]
                    viewModel.activitySelectionLiveData.value = value
                }
            }
            getWellBeingItemView(i)?.setOnClickListener {
                viewModel.activitySelectionLiveData.value?.let { value ->
                    value.wellBeingSelection[i] = !value.wellBeingSelection[i]
                    viewModel.activitySelectionLiveData.value = value
                }
            }
            getChoresItemView(i)?.setOnClickListener {
                viewModel.activitySelectionLiveData.value?.let { value ->
                    value.choresSelection[i] = !value.choresSelection[i]
                    viewModel.activitySelectionLiveData.value = value
                }
            }
            getCreativeExpressionItemView(i)?.setOnClickListener {
                viewModel.activitySelectionLiveData.value?.let { value ->
                    value.creativeExpressionSelection[i] = !value.creativeExpressionSelection[i]
                    viewModel.activitySelectionLiveData.value = value
                }
            }
            getTravelItemView(i)?.setOnClickListener {
                viewModel.activitySelectionLiveData.value?.let { value ->
                    value.travelSelection[i] = !value.travelSelection[i]
                    viewModel.activitySelectionLiveData.value = value
                }
            }
            getEntertainmentItemView(i)?.setOnClickListener {
                viewModel.activitySelectionLiveData.value?.let { value ->
                    value.entertainmentSelection[i] = !value.entertainmentSelection[i]
                    viewModel.activitySelectionLiveData.value = value
                }
            }
        }

        // Each header passes its section's fixed category index and its current expanded flag,
        // read at tap time. With no LiveData value the tap does nothing.
        clSocialItemsContainer.clEntertainmentHeader.setOnClickListener {
            viewModel.activitySelectionLiveData.value?.let { value ->
                onItemExpandToggled(
                    clSocialItemsContainer.clEntertainmentHeader, 0, value.isSocialExpanded
                )
            }
        }
        clWorkItemsContainer.clEntertainmentHeader.setOnClickListener {
            viewModel.activitySelectionLiveData.value?.let { value ->
                onItemExpandToggled(
                    clWorkItemsContainer.clEntertainmentHeader, 1, value.isWorkExpanded
                )
            }
        }
        clHobbiesItemsContainer.clEntertainmentHeader.setOnClickListener {
            viewModel.activitySelectionLiveData.value?.let { value ->
                onItemExpandToggled(
                    clHobbiesItemsContainer.clEntertainmentHeader, 2, value.isHobbiesExpanded
                )
            }
        }
        clPhysicalActivitiesItemsContainer.clEntertainmentHeader.setOnClickListener {
            viewModel.activitySelectionLiveData.value?.let { value ->
                onItemExpandToggled(
                    clPhysicalActivitiesItemsContainer.clEntertainmentHeader,
                    3,
                    value.isPhysicalActivitiesExpanded
                )
            }
        }
        clWellBeingItemsContainer.clEntertainmentHeader.setOnClickListener {
            viewModel.activitySelectionLiveData.value?.let { value ->
                onItemExpandToggled(
                    clWellBeingItemsContainer.clEntertainmentHeader, 4, value.isWellBeingExpanded
                )
            }
        }
        clChoresItemsContainer.clEntertainmentHeader.setOnClickListener {
            viewModel.activitySelectionLiveData.value?.let { value ->
                onItemExpandToggled(
                    clChoresItemsContainer.clEntertainmentHeader, 5, value.isChoresExpanded
                )
            }
        }
        clCreativeExpressionItemsContainer.clEntertainmentHeader.setOnClickListener {
            viewModel.activitySelectionLiveData.value?.let { value ->
                onItemExpandToggled(
                    clCreativeExpressionItemsContainer.clEntertainmentHeader,
                    6,
                    value.isCreativeExpressionExpanded
                )
            }
        }
        clTravelItemsContainer.clEntertainmentHeader.setOnClickListener {
            viewModel.activitySelectionLiveData.value?.let { value ->
                onItemExpandToggled(
                    clTravelItemsContainer.clEntertainmentHeader, 7, value.isTravelExpanded
                )
            }
        }
        clEntertainmentItemsContainer.clEntertainmentHeader.setOnClickListener {
            viewModel.activitySelectionLiveData.value?.let { value ->
                onItemExpandToggled(
                    clEntertainmentItemsContainer.clEntertainmentHeader, 8, value.isEntertainmentExpanded
                )
            }
        }

        // The view model applies the selection before the fragment is removed, so onApplyClick
        // still runs while this fragment is attached.
        binding?.btnAddActivityToTrackableList?.setOnClickListener {
            viewModel.onApplyClick()
            // commit schedules the removal on the parent fragment manager instead of running it
            // immediately. setReorderingAllowed lets the manager optimise the operations within
            // this transaction.
            parentFragmentManager.commit {
                setReorderingAllowed(true)
                remove(this@MoodTrackerAddActivityFragmentNew)
            }
        }

        // Resets the view model's working list to the names already chosen. This runs on every
        // onViewCreated, so returning to the screen starts from selectedActivityNames.
        viewModel.selectedActivityList.also {
            it.clear()
            it.addAll(viewModel.selectedActivityNames)
        }

        // Snapshot the current selection into a fresh state object held by the view model
        viewModel.activitySelectionLiveData.value?.let { uiState ->
            val activitySelectionState = AddActivityState(
                isSocialExpanded = uiState.isSocialExpanded,
                isWorkExpanded = uiState.isWorkExpanded,
                isHobbiesExpanded = uiState.isHobbiesExpanded,
                isPhysicalActivitiesExpanded = uiState.isPhysicalActivitiesExpanded,
                isWellBeingExpanded = uiState.isWellBeingExpanded,
                isChoresExpanded = uiState.isChoresExpanded,
                isCreativeExpressionExpanded = uiState.isCreativeExpressionExpanded,
                isTravelExpanded = uiState.isTravelExpanded,
                isEntertainmentExpanded = uiState.isEntertainmentExpanded
            )
            // For example, if the new state's socialSelection has size 4, entries 0 to 3 are
            // copied from uiState and 4 to 9 are skipped. The read from uiState uses the same
            // index with no bound, so each source list must be at least as long as any index that
            // passes the size check.
            for (i in 0 until 10) {
                if (i < activitySelectionState.socialSelection.size) activitySelectionState.socialSelection[i] =
                    uiState.socialSelection[i]
                if (i < activitySelectionState.workSelection.size) activitySelectionState.workSelection[i] =
                    uiState.workSelection[i]
                if (i < activitySelectionState.hobbiesSelection.size) activitySelectionState.hobbiesSelection[i] =
                    uiState.hobbiesSelection[i]
                if (i < activitySelectionState.physicalActivitiesSelection.size) activitySelectionState.physicalActivitiesSelection[i] =
                    uiState.physicalActivitiesSelection[i]
                if (i < activitySelectionState.wellBeingSelection.size) activitySelectionState.wellBeingSelection[i] =
                    uiState.wellBeingSelection[i]
                if (i < activitySelectionState.choresSelection.size) activitySelectionState.choresSelection[i] =
                    uiState.choresSelection[i]
                if (i < activitySelectionState.creativeExpressionSelection.size) activitySelectionState.creativeExpressionSelection[i] =
                    uiState.creativeExpressionSelection[i]
                if (i < activitySelectionState.travelSelection.size) activitySelectionState.travelSelection[i] =
                    uiState.travelSelection[i]
                if (i < activitySelectionState.entertainmentSelection.size) activitySelectionState.entertainmentSelection[i] =
                    uiState.entertainmentSelection[i]
            }
            // Stored separately from the LiveData value, so later taps on the live state do not
            // change this object.
            viewModel.activitySelection = activitySelectionState
        }
    }

    /**
     * Takes the header view to scroll to, a category index from 0 to 8 in the section order, and
     * the section's expanded flag as it was before the toggle.
     */
    fun onItemExpandToggled(
        itemView: View,
        categoryIndex: Int,
        isExpanded: Boolean?,
    ) {
        // Logs only when the section is about to expand, that is when the flag is false.
        // Collapsing, or a null flag, logs nothing.
        if (isExpanded == false) AnalyticsHelper.logEvent(
            "mood_tracker_activity_expand",
            MultiCallback2.fromBundle("source", "mood_tracker_activities_list").apply {
                // Adds the view model's activities bundle to the event parameters after the source
                // entry.
                putAll(viewModel.getActivitiesBundle(true))
            }
        )
        // The current state is replaced with a copy in which only the chosen section's flag is
        // flipped. Assigning the new object notifies the LiveData's observers, and with no current
        // value nothing is changed.
        viewModel.activitySelectionLiveData.let { liveData ->
            liveData.value?.let { currentState ->
                when (categoryIndex) {
                    0 -> liveData.value =
                        currentState.copy(isSocialExpanded = !currentState.isSocialExpanded)
                    1 -> liveData.value =
                        currentState.copy(isWorkExpanded = !currentState.isWorkExpanded)
                    2 -> liveData.value =
                        currentState.copy(isHobbiesExpanded = !currentState.isHobbiesExpanded)
                    3 -> liveData.value =
                        currentState.copy(
                            isPhysicalActivitiesExpanded = !currentState.isPhysicalActivitiesExpanded
                        )
                    4 -> liveData.value =
                        currentState.copy(isWellBeingExpanded = !currentState.isWellBeingExpanded)
                    5 -> liveData.value =
                        currentState.copy(isChoresExpanded = !currentState.isChoresExpanded)
                    6 -> liveData.value =
                        currentState.copy(
                            isCreativeExpressionExpanded = !currentState.isCreativeExpressionExpanded
                        )
                    7 -> liveData.value =
                        currentState.copy(isTravelExpanded = !currentState.isTravelExpanded)
                    else -> liveData.value =
                        currentState.copy(
                            isEntertainmentExpanded = !currentState.isEntertainmentExpanded
                        )
                }
            }
        }
        // Posted so that it runs after the current click handling returns. itemView.top is read at
        // that time and is the header's offset within its own parent.
        itemView.post {
            binding?.nsv?.smoothScrollTo(0, itemView.top)
        }
    }

    /**
     * Sets the labels of slots 1 to 10 in order from items; labels 11 and 12 are not set here. For
     * example, a four-name list fills slots 1 to 4 and sets slots 5 to 10 to the empty string.
     */
    fun bindSectionItems(
        binding: EntertainmentItemsBinding,
        items: List<String>,
    ) {
        // An index past the end of the list returns the empty string instead of throwing, so a
        // short list is safe to pass.
        fun idx(index: Int): String = items.getOrNull(index) ?: ""
        binding.tvActivity1.text = idx(0)
        binding.tvActivity2.text = idx(1)
        binding.tvActivity3.text = idx(2)
        binding.tvActivity4.text = idx(3)
        binding.tvActivity5.text = idx(4)
        binding.tvActivity6.text = idx(5)
        binding.tvActivity7.text = idx(6)
        binding.tvActivity8.text = idx(7)
        binding.tvActivity9.text = idx(8)
        binding.tvActivity10.text = idx(9)
    }

    /**
     * Maps 0-based index i to ivActivity(i + 1) for Social's four slots, 0 to 3, and returns null
     * for anything else, including negative indices.
     */
    fun getSocialItemView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> clSocialItemsContainer.ivActivity1
            1 -> clSocialItemsContainer.ivActivity2
            2 -> clSocialItemsContainer.ivActivity3
            3 -> clSocialItemsContainer.ivActivity4
            else -> null
        }
    }

    /**
     * Work, like Social, exposes four slots, at indices 0 to 3.
     */
    fun getWorkItemView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> clWorkItemsContainer.ivActivity1
            1 -> clWorkItemsContainer.ivActivity2
            2 -> clWorkItemsContainer.ivActivity3
            3 -> clWorkItemsContainer.ivActivity4
            else -> null
        }
    }

    /**
     * Hobbies exposes seven slots, indices 0 to 6, the same count left visible when the section is
     * built.
     */
    fun getHobbiesItemView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> clHobbiesItemsContainer.ivActivity1
            1 -> clHobbiesItemsContainer.ivActivity2
            2 -> clHobbiesItemsContainer.ivActivity3
            3 -> clHobbiesItemsContainer.ivActivity4
            4 -> clHobbiesItemsContainer.ivActivity5
            5 -> clHobbiesItemsContainer.ivActivity6
            6 -> clHobbiesItemsContainer.ivActivity7
            else -> null
        }
    }

    /**
     * Physical Activities exposes seven slots, indices 0 to 6, matching its seven visible slots.
     */
    fun getPhysicalActivitiesItemView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> clPhysicalActivitiesItemsContainer.ivActivity1
            1 -> clPhysicalActivitiesItemsContainer.ivActivity2
            2 -> clPhysicalActivitiesItemsContainer.ivActivity3
            3 -> clPhysicalActivitiesItemsContainer.ivActivity4
            4 -> clPhysicalActivitiesItemsContainer.ivActivity5
            5 -> clPhysicalActivitiesItemsContainer.ivActivity6
            6 -> clPhysicalActivitiesItemsContainer.ivActivity7
            else -> null
        }
    }

    /**
     * Well-being exposes ten slots, indices 0 to 9, the largest of the nine sections.
     */
    fun getWellBeingItemView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> clWellBeingItemsContainer.ivActivity1
            1 -> clWellBeingItemsContainer.ivActivity2
            2 -> clWellBeingItemsContainer.ivActivity3
            3 -> clWellBeingItemsContainer.ivActivity4
            4 -> clWellBeingItemsContainer.ivActivity5
            5 -> clWellBeingItemsContainer.ivActivity6
            6 -> clWellBeingItemsContainer.ivActivity7
            7 -> clWellBeingItemsContainer.ivActivity8
            8 -> clWellBeingItemsContainer.ivActivity9
            9 -> clWellBeingItemsContainer.ivActivity10
            else -> null
        }
    }

    /**
     * Chores exposes nine slots, indices 0 to 8, matching the slots left visible at build time.
     */
    fun getChoresItemView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> clChoresItemsContainer.ivActivity1
            1 -> clChoresItemsContainer.ivActivity2
            2 -> clChoresItemsContainer.ivActivity3
            3 -> clChoresItemsContainer.ivActivity4
            4 -> clChoresItemsContainer.ivActivity5
            5 -> clChoresItemsContainer.ivActivity6
            6 -> clChoresItemsContainer.ivActivity7
            7 -> clChoresItemsContainer.ivActivity8
            8 -> clChoresItemsContainer.ivActivity9
            else -> null
        }
    }

    /**
     * Creative Expression exposes eight slots, indices 0 to 7.
     */
    fun getCreativeExpressionItemView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> clCreativeExpressionItemsContainer.ivActivity1
            1 -> clCreativeExpressionItemsContainer.ivActivity2
            2 -> clCreativeExpressionItemsContainer.ivActivity3
            3 -> clCreativeExpressionItemsContainer.ivActivity4
            4 -> clCreativeExpressionItemsContainer.ivActivity5
            5 -> clCreativeExpressionItemsContainer.ivActivity6
            6 -> clCreativeExpressionItemsContainer.ivActivity7
            7 -> clCreativeExpressionItemsContainer.ivActivity8
            else -> null
        }
    }

    /**
     * Travel exposes eight slots, indices 0 to 7, like Creative Expression.
     */
    fun getTravelItemView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> clTravelItemsContainer.ivActivity1
            1 -> clTravelItemsContainer.ivActivity2
            2 -> clTravelItemsContainer.ivActivity3
            3 -> clTravelItemsContainer.ivActivity4
            4 -> clTravelItemsContainer.ivActivity5
            5 -> clTravelItemsContainer.ivActivity6
            6 -> clTravelItemsContainer.ivActivity7
            7 -> clTravelItemsContainer.ivActivity8
            else -> null
        }
    }

    /**
     * Entertainment exposes nine slots, indices 0 to 8, matching its nine visible slots.
     */
    fun getEntertainmentItemView(index: Int): AppCompatImageView? {
        return when (index) {
            0 -> clEntertainmentItemsContainer.ivActivity1
            1 -> clEntertainmentItemsContainer.ivActivity2
            2 -> clEntertainmentItemsContainer.ivActivity3
            3 -> clEntertainmentItemsContainer.ivActivity4
            4 -> clEntertainmentItemsContainer.ivActivity5
            5 -> clEntertainmentItemsContainer.ivActivity6
            6 -> clEntertainmentItemsContainer.ivActivity7
            7 -> clEntertainmentItemsContainer.ivActivity8
            8 -> clEntertainmentItemsContainer.ivActivity9
            else -> null
        }
    }
}
