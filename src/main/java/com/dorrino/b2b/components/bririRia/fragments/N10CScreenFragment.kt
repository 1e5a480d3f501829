/*
 * Builds a scrollable screen of cards from data held in the activity-scoped ActivityViewModel.
 * onCreateView inflates the layout and wraps the ScrollView and its inner LinearLayout in a
 * binding. onViewCreated then calls loadItems, which sends the heading and progress to the
 * presenter, reads the stored "items" and "conditional_box_entry_in_range" lists, tags each entry,
 * merges them and sorts them into items. When isTracking is set, the regular entries become the
 * view model's location list, and tracking results reach bindCourseViewModel. addConditionalBox
 * and addRangedBox add a card to the LinearLayout only when a user-entered value equals the node's
 * defined value or falls in its defined range.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import bindings.N10CBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.data.LogDataLocationModel
import com.dorrino.b2b.components.bririRia.data.N8ADataModel
import com.dorrino.b2b.components.bririRia.data.N8BDataModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import app.bririria.viewmodel.ActivityViewModel
import app.bririria.viewmodel.DynamicActivityCardBuilder
import screens.BaseScreenFragment
import androidx.viewbinding.ViewBindings
import java.util.Locale

class N10CScreenFragment : BaseScreenFragment() {

    /**
     * The key for stored values when isConditional is true; otherwise the "screenId" argument is
     * used.
     */
    var screenSlug: String? = null
    var entryData: HashMap<String, Any>? = null
    /**
     * When true, buildLocationList puts a global_data entry ahead of the item locations.
     */
    var hasGlobalData: Boolean = false
    /**
     * Controls whether tracking starts in observeViewModel and whether loadItems builds the
     * location list.
     */
    var isTracking = false
    /**
     * Controls which key loadItems reads from, and makes back navigation reset the presenter to
     * index 1.
     */
    var isConditional = false
    /**
     * When non-null, an empty tracking response removes this fragment, and onResumeConditional
     * pauses at position 0.
     */
    var currentPosition: Int? = null

    /**
     * Null until onCreateView runs; its second member is the LinearLayout that receives the cards.
     */
    var binding: N10CBinding? = null
    val logTag: String = LogHelper.makeLogTag("N10CScreenFragment")
    val itemBuilder: DynamicActivityCardBuilder = DynamicActivityCardBuilder()
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * stored values.
     */
    private val viewModelDelegate: ActivityViewModel by activityViewModels<ActivityViewModel>()
    val viewModel: ActivityViewModel get() = viewModelDelegate
    /**
     * Stays at -1 unless set elsewhere; back navigation uses it only when it is above 0.
     */
    var currentStep: Int = -1
    var lastStep: Int = -1
    /**
     * Replaced as a whole by each successful loadItems run.
     */
    var items: ArrayList<HashMap<String, Any>> = ArrayList()

    /**
     * A missing cta_slug argument counts as "cta_type_1", which only unmutes the presenter; any
     * other value hands control to the view model.
     */
    override fun setupCtaState() {
        try {
            val ctaSlug = arguments?.getString("cta_slug") ?: "cta_type_1"
            if (ctaSlug == "cta_type_1") {
                presenter?.isMuted = false
            } else {
                viewModel.handleCta()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
    /**
     * Tracking starts before the observer is attached. Tying the observer to viewLifecycleOwner
     * removes it when the view is destroyed.
     */
    override fun observeViewModel() {
        try {
            if (isTracking) {
                viewModel.startTracking()
                viewModel.trackingData.observe(viewLifecycleOwner, Observer(this::bindCourseViewModel))
            } else {
                presenter?.isMuted = false
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
    /**
     * The root must be a ScrollView, or the cast below throws; this method has no try, so that
     * exception is not caught.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.n10_c, null, false)
        // The LinearLayout is found by its fixed id. If it is missing, a NullPointerException
        // naming the resource is thrown, because the binding needs both views.
        val layout = ViewBindings.findChildViewById(view, 2131364108) as LinearLayout?
        if (layout == null) {
            val resourceName = view.resources.getResourceName(2131364108)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val scrollView = view as ScrollView
        binding = N10CBinding(3, scrollView, layout)
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Items are loaded before super.onViewCreated runs, and logError wraps the call.
        logError(logTag) {
            loadItems()
        }
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Only an empty response has an effect: the presenter is unmuted and paused, and the fragment
     * is removed if it has a position. A non-empty list is ignored.
     */
    fun bindCourseViewModel(response: ArrayList<LogDataLocationModel>) {
        if (response.isEmpty()) {
            presenter?.isMuted = false
            presenter?.pause()
            currentPosition?.let {
                removeCurrentFragment()
            }
        }
    }

    /**
     * Pauses only in conditional mode and only when currentPosition is exactly 0.
     */
    override fun onResumeConditional() {
        if (isConditional) {
            currentPosition?.let { position ->
                if (position == 0) {
                    presenter?.pause()
                }
            }
        }
    }

    /**
     * Conditional screens go back to index 1, pause and return false. A step above 0 moves the
     * presenter to that step and returns true. Every other case, including a caught exception,
     * also returns true.
     */
    override fun onBackNavigation(): Boolean {
        try {
            if (isConditional) {
                presenter?.setIndex(1)
                presenter?.pause()
                return false
            } else if (currentStep > 0) {
                presenter?.setIndex(currentStep)
                return true
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        return true
    }

    /**
     * Example: with hasGlobalData true and two items, the result has three entries, global_data
     * first. A missing or non-string slug or screen_id becomes null.
     */
    fun buildLocationList(items: ArrayList<HashMap<String, Any>>) {
        try {
            val locationList = ArrayList<LogDataLocationModel>()
            if (hasGlobalData) {
                locationList.add(LogDataLocationModel("global_data", "global_data_id"))
            }
            items.forEach { item ->
                locationList.add(
                    LogDataLocationModel(
                        slug = item["slug"] as? String,
                        screenId = item["screen_id"] as? String
                    )
                )
            }
            // A new ArrayList is assigned, so the local list is not shared with the view model.
            viewModel.locations = ArrayList(locationList)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun loadItems() {
        try {
            // Bundle.getInt returns 0 for a missing "position" key; if arguments is null, both
            // values are null.
            updateProgress(
                viewModel.getScreenData(
                    arguments?.getString("slug"),
                    arguments?.getInt("position")
                )
            )

            var conditionalItemsInRange = ArrayList<HashMap<String, Any>>()
            var regularEntryList: ArrayList<HashMap<String, Any>> = ArrayList()

            if (isConditional) {
                // The cast checks only that the value is an ArrayList; a missing or non-list value
                // gives an empty list.
                regularEntryList = viewModel.getStoredValue(
                    screenSlug,
                    "items"
                ) as? ArrayList<HashMap<String, Any>> ?: ArrayList()
                conditionalItemsInRange = viewModel.getStoredValue(
                    screenSlug,
                    "conditional_box_entry_in_range"
                ) as? ArrayList<HashMap<String, Any>> ?: ArrayList()
            } else {
                regularEntryList = viewModel.getStoredValue(
                    arguments?.getString("screenId"),
                    "items"
                ) as? ArrayList<HashMap<String, Any>> ?: ArrayList()
                conditionalItemsInRange = viewModel.getStoredValue(
                    arguments?.getString("screenId"),
                    "conditional_box_entry_in_range"
                ) as? ArrayList<HashMap<String, Any>> ?: ArrayList()
            }
            // The tags record where each entry came from once the two lists are merged.
            regularEntryList.forEach { it["item_type"] = "regular" }
            if (isTracking) {
                // Only regular entries become locations, and this happens before the conditional
                // entries are merged.
                buildLocationList(regularEntryList)
            }
            conditionalItemsInRange.forEach {
                it["item_type"] = "conditionalEntryInRange"
            }

            val list = arrayListOf<HashMap<String, Any>>().apply {
                addAll(regularEntryList)
                addAll(conditionalItemsInRange)
            }

            // sortBy is stable. An entry whose order_rank is missing or not an Int ranks as 99.
            // Example: ranks 2, missing, 1 sort to 1, 2, missing.
            if (list.size > 1) {
                list.sortBy {
                    val orderRank = it["order_rank"] as? Int ?: 99
                    orderRank
                }
            }

            // If an exception occurs earlier, items keeps its previous contents.
            items = list

        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun addConditionalBox(
        node: HashMap<String, Any>,
        dataMap: HashMap<LogDataLocationModel, Map<String, Any>>
    ) {
        try {
            // These three fields locate the user's value: the slug and id form the dataMap key,
            // and the key names the entry inside it.
            val userEnteredValueScreenSlug = node["user_entered_value_screen_slug"] as? String
            val userEnteredValueScreenId = node["user_entered_value_screen_id"] as? String
            val userEnteredValueKey = node["user_entered_value_key"] as? String

            // The slug "n8a", in any letter case, reads an N8ADataModel. Any other slug, including
            // null, reads an N8BDataModel. A missing entry or a model of the wrong type gives
            // null, and no box is added.
            val userEnteredValue = when (userEnteredValueScreenSlug?.lowercase(Locale.ENGLISH)) {
                "n8a" -> {
                    (dataMap[LogDataLocationModel(
                        userEnteredValueScreenSlug,
                        userEnteredValueScreenId
                    )]?.get(userEnteredValueKey) as? N8ADataModel)?.key
                }

                else -> {
                    (dataMap[LogDataLocationModel(
                        userEnteredValueScreenSlug,
                        userEnteredValueScreenId
                    )]?.get(userEnteredValueKey) as? N8BDataModel)?.key
                }
            }

            userEnteredValue?.let {
                // A missing or non-numeric defined value becomes -1.
                val definedValue1 = (node["defined_value1"] as? String)?.toIntOrNull() ?: -1
                val definedValue2 = (node["defined_value2"] as? String)?.toIntOrNull() ?: -1

                // Show the box only for an exact match or a value inside the defined range
                when {
                    // Example: defined 5 and 5 shows the box only for the value 5. Defined 3 and 7
                    // shows it for 3 through 7. Defined 7 and 3 is an empty range, so it never
                    // shows. If both values are missing, only a user value of -1 matches.
                    definedValue1 == definedValue2 && userEnteredValue == definedValue1 -> {

                    }

                    definedValue1 != definedValue2 && IntRange(
                        definedValue1,
                        definedValue2
                    ).contains(userEnteredValue) -> {

                    }

                    else -> {
                        return
                    }
                }

                // The container is passed in for building only; the card is added to the layout on
                // the next line, and only if binding is non-null.
                val view = itemBuilder.buildSeparatedListCard(
                    title = node["title"] as? String?,
                    items = node["box_content"] as? java.util.ArrayList<String>?,
                    titleColor = node["title_color"] as? String?,
                    bgColor = node["background_color"] as? String?,
                    itemColor = node["bullet_color"] as? String?,
                    imageLink = node["image"] as? String?,
                    container = binding?.second as LinearLayout?,
                    fragment = this
                )
                binding?.let { (it.second as LinearLayout).addView(view) }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun addRangedBox(
        node: HashMap<String, Any>,
        sortedDataMap: HashMap<String, Any>?
    ) {
        // Returns before the try, so a null map neither logs nor adds anything.
        if (sortedDataMap == null) return
        try {
            val termKey: String? = node["user_entered_value_key"] as? String
            // Unlike addConditionalBox, the type is chosen by the node's own slug, and the value
            // is read from raw maps by user_entered_value_key.
            val modelKey = when ((node["slug"] as? String)?.lowercase(Locale.ENGLISH)) {
                "n8a" -> {
                    // A value that is not a HashMap gives null, so no box is added.
                    val value = (sortedDataMap[termKey] as? HashMap<String, *>?)?.let { data ->
                        val ltKey = (data["key"] as Long).toInt()
                        N8ADataModel(key = ltKey, value = data["value"] as String)
                    }
                    value?.key
                }

                else -> {
                    val value = sortedDataMap[termKey]?.let { data ->
                        val map = data as? HashMap<String, *>
                        val user = map?.let {
                            // The stored "key" must be a Long and "value" a String; otherwise the
                            // cast throws, and the catch logs it without adding a box.
                            val ltKey = (it["key"] as Long).toInt()
                            N8BDataModel(
                                key = ltKey,
                                value = it["value"] as String,
                                selectedRangeOptions = it["selectedRangeOptions"] as? ArrayList<String>
                            )
                        }
                        user
                    }
                    value?.key
                }
            }

            modelKey?.let { key ->
                val lt = (node["defined_value1"] as? String)?.toIntOrNull() ?: -1
                val gt = (node["defined_value2"] as? String)?.toIntOrNull() ?: -1

                // Show the box only for an exact match or a key inside the defined range
                when {
                    lt == gt && key == lt -> {

                    }

                    lt != gt && key in lt..gt -> {

                    }

                    // Both remaining branches return, so only the two matching cases reach the
                    // card builder.
                    lt == gt -> return
                    else -> return
                }

                val view = itemBuilder.buildSeparatedListCard(
                    title = node["title"] as? String?,
                    items = node["box_content"] as? java.util.ArrayList<String>?,
                    titleColor = node["title_color"] as? String?,
                    bgColor = node["background_color"] as? String?,
                    itemColor = node["bullet_color"] as? String?,
                    imageLink = node["image"] as? String?,
                    container = binding?.second as LinearLayout?,
                    fragment = this
                )
                binding?.let { (it.second as LinearLayout).addView(view) }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * The title is set every time, as null when "heading" is absent. The while loop runs at most
     * once and acts as a block that can be left early.
     */
    fun updateProgress(screenData: HashMap<String, Any?>?) {
        try {
            val progress = screenData?.get("progress") as? String
            presenter?.setTitle(screenData?.get("heading") as? String)

            while (true) {
                if (progress.isNullOrBlank()) {
                    break
                }

                // Progress is given as "current/total"
                val split = progress.split("/")

                // Example: "3/10" gives setProgress(3, 10). "3" gives (3, -1). "a/b" gives (0,
                // -1). Extra parts after the second are ignored.
                val count = split.getOrNull(0)
                val total = split.getOrNull(1)

                presenter?.reset()
                presenter?.setProgress(
                    count?.toIntOrNull() ?: 0,
                    total?.toIntOrNull() ?: -1
                )

                return
            }

            // Reached only when progress is null or blank.
            presenter?.release()
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    // The screen's arguments and state under the names its view setup reads
    var customBackStackPopCount: Int = -1
    var position: Int = -1
    var isGoalDataShow: Boolean = false
    var displayN10Id: String? = null
    var showDate: Boolean = false
    var saveLogs: Boolean = true
    var savedTitle: String? = null
    var fetchedGoalData: HashMap<String, Any>? = null

    /**
     * Returns the same builder instance as itemBuilder.
     */
    val cardBuilder: DynamicActivityCardBuilder get() = itemBuilder

    /**
     * The unchecked cast returns the same list as items, so changes made through it show up in
     * items.
     */
    @Suppress("UNCHECKED_CAST")
    val screenItems: ArrayList<HashMap<String, Any?>> get() = items as ArrayList<HashMap<String, Any?>>

    /** Reads the screen's items (regular and conditional entries, in rank order). */
    fun setUpViews() = loadItems()

    /** A conditional box shown when the goal's saved value is in the item's range. */
    fun addGoalConditionalEntry(item: HashMap<String, Any?>, goalData: HashMap<String, Any>?) {
        // A null goalData makes addRangedBox return without adding anything.
        @Suppress("UNCHECKED_CAST")
        addRangedBox(item as HashMap<String, Any>, goalData)
    }

    /** A conditional box shown when the logged value is in the item's range. */
    @Suppress("UNCHECKED_CAST")
    fun addConditionalEntry(item: HashMap<String, Any?>, logData: HashMap<LogDataLocationModel, Map<String, Any?>>) {
        // Both casts are unchecked and keep the same objects, so null values in the maps are
        // passed through unchanged.
        addConditionalBox(item as HashMap<String, Any>, logData as HashMap<LogDataLocationModel, Map<String, Any>>)
    }
}
