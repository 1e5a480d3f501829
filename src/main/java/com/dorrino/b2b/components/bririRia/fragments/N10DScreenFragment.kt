/*
 * Renders a summary step as a vertical stack of cards built from stored item definitions, in one
 * of two modes chosen by the isGoalDataShow argument. Goal mode reads a serialized map from the
 * arguments and fills cards through addKeyedCard and addKeyComparisonCard. The other mode reads
 * data gathered from earlier screens, keyed by slug and screen id, from the activity-scoped view
 * model and uses addLocationCard and addLocationComparisonCard. onViewCreated must run loadItems
 * before either loader, because both loaders walk items. Most methods catch and log exceptions, so
 * a failure leaves partly built content instead of a crash.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.callbacks2.CallbackDispatcher4
import screens.BaseScreenFragment
import screens.ScreenPresenter
import app.bririria.viewmodel.ActivityViewModel
import app.bririria.viewmodel.DynamicActivityCardBuilder
import app.inapp.ProcessLock
import app.journal.ui.ActionDispatcher
import com.dorrino.b2b.components.bririRia.data.LogDataLocationModel
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel
import com.dorrino.b2b.components.bririRia.data.N12CData
import com.dorrino.b2b.components.bririRia.data.N12CLocalData
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import java.io.Serializable
import java.util.Locale

/**
 * Shares ActivityViewModel with its activity through activityViewModels, so data collected on
 * earlier steps and the upload state are read from the same instance the other steps use.
 */
class N10DScreenFragment : BaseScreenFragment() {
    /**
     * Set only in onScreenResume for the n10b slug with a pending screen; afterwards onScreenStart
     * skips loadData and onBackPressed returns false.
     */
    var isN10bFlow = false
    /**
     * Tracks whether toggleInfoRow's extra row is currently appended; toggleInfoRow ignores any
     * call that would not change it.
     */
    var isProgressShown = false
    /**
     * Filled in onCreateView; first is returned as the root ScrollView and second is the container
     * every card is appended to. Before that it is null, and the card methods add nothing because
     * they go through binding?.let.
     */
    var binding: ProcessLock? = null
    var isGoalDataShow = false
    /**
     * Id under which goal mode reads its stored values, in place of the screenId argument.
     */
    var displayN10Id: String? = null
    /**
     * Flat map read from the arguments in loadGoalData; every goal-mode card takes its content
     * from it.
     */
    var fetchedGoalData: HashMap<String, Any?>? = null
    /**
     * When true, a date title card is added above the items, and collectLocations also requests
     * the global data location.
     */
    var showDate = false
    /**
     * Read only outside goal mode, defaulting to true when no stored value exists; in goal mode it
     * stays false, so onScreenResume only disables the CTA there.
     */
    var saveLogs = false
    /**
     * Asked from the presenter in goal mode; onScreenPause closes the screen only when it is
     * exactly 0, so null never closes it.
     */
    var goalCount: Int? = null
    /**
     * This step's configuration from the view model; supplies heading, progress and the
     * upload_progress text for showUploadCta.
     */
    var screenData: HashMap<String, Any?>? = null
    var pendingIndex = 0
    /**
     * Bundle.getInt without a default yields 0 for a missing key, so -1 stays only when there are
     * no arguments; onBackPressed pops only for values above 0.
     */
    var backStackPopCount = -1
    /**
     * -1 when absent; passed to getScreenValue for CTA texts and exposed as screenId.
     */
    var position = -1
    /**
     * Merged, tagged and sorted item definitions from loadItems; each map carries an item_type of
     * either "regular" or "conditionalBoxListSizeComparison".
     */
    var items: ArrayList<HashMap<String, Any?>> = ArrayList()
    /**
     * Lets showUploadCta register its uploadState observer only on the first call and remove the
     * info row only on later calls.
     */
    var isFirstLoad = true
    /**
     * onScreenResume clears it only when saveLogs is true, so with saveLogs false the CTA is
     * disabled again on every resume.
     */
    var isFirstResume = true

    val logTag: String = LogHelper.makeLogTag("N10DScreenFragment")

    /** While the log's upload runs, the CTA does not start another. */
    var isUploading = false

    /** Set once an upload failed without a retry. */
    var uploadFailed = false

    /** How often the upload failed; from the third failure on the CTA stays off. */
    var uploadFailureCount = 0

    /** Set once the saved log was seen, so it is handled once. */
    var eventHandled = false

    /** The host, under the name the upload handlers use. */
    val listener: ScreenPresenter?
        get() = presenter

    /** The position of this step in the activity's list of screens. */
    val screenId: Int
        get() = position

    /** Shows or hides the failure row with [header] and [subheader]. */
    fun showFailureState(header: String?, subheader: String?, show: Boolean) = toggleInfoRow(header, subheader, show)
    /**
     * One builder instance creates every card view added to binding.second.
     */
    val cardBuilder = DynamicActivityCardBuilder()
    val viewModel: ActivityViewModel by activityViewModels()

    /**
     * Progress is read as "current/total": "3/7" gives setProgress(3, 7), "3" gives (3, 0) and
     * "a/b" gives (0, 0); without a progress value the bar is hidden. The heading is set every
     * time, even to null.
     */
    fun updateHeaderAndProgress(screenData: HashMap<String, Any?>?) {
        try {
            val progress: String? = screenData?.get("progress") as? String
            presenter?.setHeading(heading = screenData?.get("heading") as? String)
            if (progress != null) {
                val parts = progress.split("/")
                val currentStr = parts.getOrNull(0)
                val totalStr = parts.getOrNull(1)
                presenter?.showProgressBar()
                presenter?.setProgress(currentStr?.toIntOrNull() ?: 0, totalStr?.toIntOrNull() ?: 0)
            } else {
                presenter?.hideProgress()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onBackPressed(): Boolean {
        try {
            // In goal mode one back-stack entry is popped and the screen closed, and false is
            // returned.
            if (isGoalDataShow) {
                presenter?.popBackStack(count = 1)
                presenter?.closeScreen()
                return false
            }
            if (isN10bFlow) return false
            // Only positive counts pop; 0 from a missing argument and the -1 default fall through
            // to true.
            if (backStackPopCount > 0) {
                presenter?.popBackStack(backStackPopCount)
                return true;
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        // Also reached after an exception is logged.
        return true
    }

    override fun onScreenStart() {
        try {
            // A blank cta_slug counts as absent, so it falls into the else branch.
            val ctaSlug = arguments?.getString("cta_slug")?.takeIf { !it.isBlank() }
            when (ctaSlug) {
                "cta_type_1" -> {
                    // For this CTA type the CTA starts disabled and no data is loaded here.
                    presenter?.setCtaEnabled(enabled = false)
                }

                else -> {
                    if (!isN10bFlow) {
                        viewModel.loadData()
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onScreenResume() {
        try {
            // All work below runs at most once, but isFirstResume is only cleared in the saveLogs
            // branch.
            if (!isFirstResume) return
            if(saveLogs) {
                isFirstResume = false;
                if (viewModel.pendingScreen != null) {
                    // The upload path is taken only for the n10b slug while the view model has a
                    // pending screen.
                    if (arguments?.getString("slug") == "n10b") {
                        isN10bFlow = true
                        // showUploadCta registers the uploadState observer before submitGoal
                        // starts, so the observer is in place when the upload state changes; the
                        // return skips loadScreen and refresh observation.
                        showUploadCta()
                        viewModel.submitGoal()
                        return
                    }
                }
                viewModel.loadScreen()
                // Each refreshLiveData emission is handed to this dispatcher; observing with
                // viewLifecycleOwner ends the observation when the view is destroyed.
                val refreshDispatcher = CallbackDispatcher4(this, 13)
                viewModel.refreshLiveData.observe(viewLifecycleOwner, Observer { refreshDispatcher(it) })
            }
            else{
                // Reached on every resume while saveLogs is false, since isFirstResume is never
                // cleared then.
                presenter?.setCtaEnabled(false)
            }

        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onScreenPause() {
        // Closes only in goal mode and only when goalCount is exactly 0.
        if (isGoalDataShow) {
            if (goalCount == 0) {
                presenter?.closeScreen()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater, not the inflater argument, and without
        // a parent.
        binding = ProcessLock.inflate(layoutInflater)
        return binding?.first as ScrollView
    }

    /**
     * Arguments are read first, then the mode's stored flags, then loadItems; both loaders depend
     * on items and showDate being set by then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            backStackPopCount = arguments?.getInt("customBackStackPopCount") ?: -1
            position = arguments?.getInt("position", -1) ?: -1
            isGoalDataShow = arguments?.getBoolean("isGoalDataShow", false) ?: false
            if (isGoalDataShow) {
                displayN10Id = arguments?.getString("display_n10_id")
                // Goal mode never reads save_logs, so saveLogs keeps its false default.
                showDate = viewModel.getStoredValue(id = displayN10Id, key = "show_date") as? Boolean ?: false
                loadItems()
                // Read after loadItems, and the info button is always hidden in goal mode.
                goalCount = presenter?.getGoalCount()
                presenter?.setInfoButton(showInfo = false)
                loadGoalData()
            } else {
                val screenId = arguments?.getString("screenId")
                showDate = viewModel.getStoredValue(id = screenId, key = "show_date") as? Boolean ?: false
                // A missing or non-Boolean save_logs value counts as true.
                saveLogs = viewModel.getStoredValue(id = screenId, key = "save_logs") as? Boolean ?: true
                loadItems()
                loadScreenData()
                // getBoolean gives false for a missing key; null is passed only when there are no
                // arguments.
                presenter?.setInfoButton(showInfo = arguments?.getBoolean("show_info_button"))
            }
            presenter?.apply {
                // CTA texts are looked up by position and slug; a missing slug is looked up as an
                // empty string.
                val cta1Text = viewModel.getScreenValue(position, arguments?.getString("slug") ?: "", "cta1") as? String
                val cta2Text = viewModel.getScreenValue(position, arguments?.getString("slug") ?: "", "cta2") as? String
                setCta(cta1Text = cta1Text, cta2Text = cta2Text)
            }
            // A missing or blank cta_slug falls back to cta_type_2.
            presenter?.setCtaType(arguments?.getString("cta_slug")?.takeIf { !it.isBlank() } ?: "cta_type_2")
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Adds a separated-list card when two lists gathered from earlier screens compare as
     * configured. All six location fields must be non-blank; each list is found by (slug, screen
     * id), then by key. The flags are tried as larger, smaller, equal, and at most one size
     * relation holds. Example: list1 with 3 entries, list2 with 5 and
     * show_if_list1_smaller_than_list2 true adds the card; with only the larger flag set nothing
     * is added.
     */
    fun addLocationComparisonCard(
        itemData: HashMap<String, Any?>,
        dataMap: HashMap<LogDataLocationModel, Map<String, Any?>>
    ) {
        try {
            // list 1
            val slug1 = itemData["user_entered_value_screen_slug_1"] as? String
            val screenId1 = itemData["user_entered_value_screen_id_1"] as? String
            val key1 = itemData["user_entered_value_key_1"] as? String

            // list 2
            val slug2 = itemData["user_entered_value_screen_slug_2"] as? String
            val screenId2 = itemData["user_entered_value_screen_id_2"] as? String
            val key2 = itemData["user_entered_value_key_2"] as? String

            if (slug1.isNullOrBlank() || screenId1.isNullOrBlank() || key1.isNullOrBlank() ||
                slug2.isNullOrBlank() || screenId2.isNullOrBlank() || key2.isNullOrBlank()
            ) {
                return
            }

            // A location missing from dataMap, or a value that is not an ArrayList, gives null and
            // ends the method without a card.
            val list1 = dataMap[LogDataLocationModel(slug1, screenId1)]?.get(key1) as? ArrayList<*>
            val list2 = dataMap[LogDataLocationModel(slug2, screenId2)]?.get(key2) as? ArrayList<*>

            val showLarger = itemData["show_if_list1_larger_than_list2"] as? Boolean ?: false
            val showSmaller = itemData["show_if_list1_smaller_than_list2"] as? Boolean ?: false
            val showEqual = itemData["show_if_list1_same_size_as_list2"] as? Boolean ?: false

            if (list1 == null || list2 == null) return

            val shouldAdd = when {
                showLarger && list1.size > list2.size -> true
                showSmaller && list1.size < list2.size -> true
                showEqual && list1.size == list2.size -> true
                else -> false
            }

            // The card's title, content lines, colours and image all come from the item
            // definition, not from the compared lists.
            if (shouldAdd) {
                binding?.let {
                    it.second.addView(
                        cardBuilder.buildSeparatedListCard(
                            itemData["title"] as? String,
                            itemData["box_content"] as? ArrayList<String>,
                            itemData["title_color"] as? String,
                            itemData["background_color"] as? String,
                            itemData["bullet_color"] as? String,
                            itemData["image"] as? String,
                            binding?.second,
                            this
                        )
                    )
                }
            }

        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }


    /**
     * Same size comparison as addLocationComparisonCard, but both keys are looked up directly in
     * the flat goal-data map; a null map returns before any work.
     */
    fun addKeyComparisonCard(
        itemData: HashMap<String, Any?>,
        dataMap: HashMap<String, Any?>?
    ) {
        if (dataMap == null) return
        try {
            val key1 = itemData["user_entered_value_key_1"] as? String
            val key2 = itemData["user_entered_value_key_2"] as? String

            // Only the two keys are needed here, since the goal map is not split by location.
            if (key1.isNullOrBlank() || key2.isNullOrBlank()) return

            val list1 = dataMap[key1] as? ArrayList<*>
            val list2 = dataMap[key2] as? ArrayList<*>

            val showLarger = itemData["show_if_list1_larger_than_list2"] as? Boolean ?: false
            val showSmaller = itemData["show_if_list1_smaller_than_list2"] as? Boolean ?: false
            val showEqual = itemData["show_if_list1_same_size_as_list2"] as? Boolean ?: false

            if (list1 == null || list2 == null) return

            val shouldAdd = when {
                showLarger && list1.size > list2.size -> true
                showSmaller && list1.size < list2.size -> true
                showEqual && list1.size == list2.size -> true
                else -> false
            }

            if (shouldAdd) {
                binding?.let {
                    it.second.addView(
                        cardBuilder.buildSeparatedListCard(
                            itemData["title"] as? String,
                            itemData["box_content"] as? ArrayList<String>,
                            itemData["title_color"] as? String,
                            itemData["background_color"] as? String,
                            itemData["bullet_color"] as? String,
                            itemData["image"] as? String,
                            binding?.second,
                            this
                        )
                    )
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Picks a card type by the item's slug and fills it from the data stored for the item's (slug,
     * screen_id) location. Most keys join a prefix and the screen id: slug n5a with screen_id s1
     * reads n5_list_s1 and n5_data_s1. The n4a, n5a, n6a, n12a, n12c, n23a and n31a branches add a
     * card even when no data is found; n17a, n34a and the default branch add one only for a
     * non-empty list.
     */
    fun addLocationCard(itemData: HashMap<String, Any?>, dataMap: HashMap<LogDataLocationModel, Map<String, Any?>>) {
        try {
            val screenData = dataMap[LogDataLocationModel(itemData["slug"] as? String, itemData["screen_id"] as? String)]
            // The lowercased slug is used only to choose the branch; the lookup above uses the
            // slug exactly as stored.
            val slug = (itemData["slug"] as? String)?.lowercase(Locale.ENGLISH)
            when {
                slug in arrayOf("n4a") -> {
                    val key = "n4_data_${itemData["screen_id"]}"
                    binding?.let {
                        it.second.addView(cardBuilder.buildHeadingView(itemData["title"] as? String, screenData?.get(key) as? String, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                slug in arrayOf("n5a") -> {
                    val listKey = "n5_list_${itemData["screen_id"]}"
                    val dataKey = "n5_data_${itemData["screen_id"]}"
                    // Entries that are not strings are dropped.
                    val list = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { it as? String }
                    val data = screenData?.get(dataKey) as? String
                    binding?.let {
                        it.second.addView(cardBuilder.buildChipCard(itemData["title"] as? String, list, data, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                slug in arrayOf("n6a") -> {
                    val listKey = "n6a_list_${itemData["screen_id"]}"
                    // Entries that are not N12AItemListModel are dropped; the n12a branch below
                    // differs only in the builder it calls.
                    val list = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { it as? N12AItemListModel }
                    binding?.let {
                        it.second.addView(cardBuilder.buildSimpleItemList(itemData["title"] as? String, list, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                slug in arrayOf("n12a") -> {
                    val listKey = "n12a_list_${itemData["screen_id"]}"
                    val list = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { it as? N12AItemListModel }
                    binding?.let {
                        it.second.addView(cardBuilder.buildItemListCard(itemData["title"] as? String, list, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                slug in arrayOf("n12c") -> {
                    val listKey = "n12c_list_${itemData["screen_id"]}"
                    // N12CData entries without text are dropped, and entries of any other type
                    // become null and are dropped too.
                    val n12cList = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { item ->
                        when (item) {
                            is N12CData -> {
                                val text = item.text ?: return@mapNotNull null
                                var cardImage = item.cardImage
                                // Without a card image, use the bitmap uploaded for this screen whose label matches the text
                                val bitmap = if (!cardImage.isNullOrBlank()) null else viewModel.getUploadModel()
                                    ?.takeIf { it.screenSlug == itemData["slug"] && it.screenId == itemData["screen_id"] }
                                    ?.bitmapList
                                    ?.find { it.first.lowercase(Locale.ENGLISH) == text.lowercase(Locale.ENGLISH) }
                                    ?.second
                                // The preview image is used only when the card image is null and
                                // no bitmap matched; a blank but non-null card image with no match
                                // stays blank.
                                if (cardImage == null && bitmap == null) cardImage = item.previewImage
                                N12CLocalData(cardImage, bitmap, text)
                            }

                            else -> null
                        }
                    }
                    binding?.let {
                        it.second.addView(cardBuilder.buildTextImageCard(itemData["title"] as? String, n12cList, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                slug == "n17a" -> {
                    // The key prefix is the slug itself, here n17a_list_ followed by the screen
                    // id.
                    val listKey = "${slug}_list_${itemData["screen_id"]}"
                    val list = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { it as? String }
                    if (!list.isNullOrEmpty()) {
                        binding?.let {
                            it.second.addView(cardBuilder.buildBulletListCard(itemData["title"] as? String, list, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["bullet_color"] as? String, itemData["image"] as? String, binding?.second, this))
                        }
                    }
                }

                slug in arrayOf("n34a") -> {
                    // This branch is keyed by the item's screen_fetched_data_slug value rather
                    // than by the screen id.
                    val list = (screenData?.get(itemData["screen_fetched_data_slug"]) as? ArrayList<*>)?.mapNotNull { it as? String }
                    if (!list.isNullOrEmpty()) {
                        binding?.let {
                            it.second.addView(this.cardBuilder.buildBulletListCard(itemData["title"] as? String, list, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["bullet_color"] as? String, itemData["image"] as? String, binding?.second, this))
                        }
                    }
                }

                slug in arrayOf("n23a") -> {
                    val key = "n23a_data_${itemData["screen_id"]}"
                    binding?.let {
                        it.second.addView(cardBuilder.buildHeadingView(itemData["title"] as? String, screenData?.get(key) as? String, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                slug == "n31a" -> {
                    val listKey = "${slug}_list_${itemData["screen_id"]}"
                    // Entries are pairs, and only the second element is kept when it is a string.
                    val list = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { (it as? Pair<*, *>)?.second as? String }
                    binding?.let {
                        it.second.addView(cardBuilder.buildBulletListCard(itemData["title"] as? String, list, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["bullet_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                else -> {
                    // No stored data is read; the bullets come from the item's own description
                    // list.
                    val list = itemData["description"] as? ArrayList<String>
                    if (!list.isNullOrEmpty()) {
                        binding?.let {
                            it.second.addView(cardBuilder.buildBulletListCard(itemData["title"] as? String, list, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["bullet_color"] as? String, itemData["image"] as? String, binding?.second, this))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Goal-mode counterpart of addLocationCard, reading one flat map; here the slug is not
     * lowercased before matching. Stored entries take other shapes here: n6a and n12a hold option
     * ids, n12c holds maps, and n31a holds plain strings.
     */
    fun addKeyedCard(itemData: HashMap<String, Any?>, screenData: HashMap<String, Any?>?) {
        try {
            val slug = itemData["slug"] as? String
            when {
                slug in arrayOf("n4a") -> {
                    val key = "n4_data_${itemData["screen_id"]}"
                    binding?.let {
                        it.second.addView(cardBuilder.buildHeadingView(itemData["title"] as? String, screenData?.get(key) as? String, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                slug in arrayOf("n5a") -> {
                    val listKey = "n5_list_${itemData["screen_id"]}"
                    val dataKey = "n5_data_${itemData["screen_id"]}"
                    val list = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { it as? String }
                    val data = screenData?.get(dataKey) as? String
                    binding?.let {
                        it.second.addView(cardBuilder.buildChipCard(itemData["title"] as? String, list, data, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                slug in arrayOf("n6a") -> {
                    val listKey = "n6a_list_${itemData["screen_id"]}"
                    val list = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { it as? String }
                    // Option definitions are read from the stored value at (screen_id,
                    // screen_fetched_data_slug); missing option fields become empty strings or an
                    // empty list.
                    val options = (viewModel.getStoredValue(itemData["screen_id"] as? String, itemData["screen_fetched_data_slug"] as? String) as? ArrayList<HashMap<String, Any?>>)?.map { option ->
                        N12AItemListModel(
                            option["option_id"] as? String ?: "",
                            option["option_title"] as? String ?: "",
                            option["option_description"] as? String ?: "",
                            option["option_image_title"] as? String ?: "",
                            option["option_image"] as? String ?: "",
                            option["option_example_title"] as? String ?: "",
                            option["option_example_body"] as? String ?: "",
                            option["option_card_title"] as? String ?: "",
                            option["option_card_list"] as? ArrayList<String> ?: arrayListOf<String>()
                        )
                    }
                    // Both the stored ids and the options must exist. Ids with no matching option
                    // are dropped and order follows the stored ids: ids ["b", "a"] show option b,
                    // then a.
                    if (list != null && options != null) {
                        binding?.let {
                            // Stored ids are resolved against the screen's option definitions
                            it.second.addView(cardBuilder.buildSimpleItemList(itemData["title"] as? String, list.mapNotNull { id -> options.find { option -> option.id == id } }, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                        }
                    }
                }

                slug in arrayOf("n12a") -> {
                    val listKey = "n12a_list_${itemData["screen_id"]}"
                    val list = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { it as? String }
                    // Same option lookup as the n6a branch; only the card builder differs.
                    val options = (viewModel.getStoredValue(itemData["screen_id"] as? String, itemData["screen_fetched_data_slug"] as? String) as? ArrayList<HashMap<String, Any?>>)?.map { option ->
                        N12AItemListModel(
                            option["option_id"] as? String ?: "",
                            option["option_title"] as? String ?: "",
                            option["option_description"] as? String ?: "",
                            option["option_image_title"] as? String ?: "",
                            option["option_image"] as? String ?: "",
                            option["option_example_title"] as? String ?: "",
                            option["option_example_body"] as? String ?: "",
                            option["option_card_title"] as? String ?: "",
                            option["option_card_list"] as? ArrayList<String> ?: arrayListOf<String>()
                        )
                    }
                    if (list != null && options != null) {
                        binding?.let {
                            it.second.addView(cardBuilder.buildItemListCard(itemData["title"] as? String, list.mapNotNull { id -> options.find { option -> option.id == id } }, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                        }
                    }
                }

                slug in arrayOf("n12c") -> {
                    val listKey = "n12c_list_${itemData["screen_id"]}"
                    // Each entry must be a map with both text and imageLink strings, or it is
                    // dropped.
                    val list = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { item ->
                        when (item) {
                            is HashMap<*, *> -> {
                                val text = item["text"] as? String
                                val imageLink = item["imageLink"] as? String
                                if (imageLink != null && text != null) N12CLocalData(imageLink, null, text)
                                else null
                            }

                            else -> null
                        }
                    }
                    binding?.let {
                        it.second.addView(cardBuilder.buildTextImageCard(itemData["title"] as? String, list, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                slug in arrayOf("n23a") -> {
                    val key = "n23a_data_${itemData["screen_id"]}"
                    binding?.let {
                        it.second.addView(cardBuilder.buildHeadingView(itemData["title"] as? String, screenData?.get(key) as? String, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["image"] as? String, binding?.second, this))
                    }
                }

                // Both slugs share the key pattern slug_list_ followed by the screen id and keep
                // only string entries.
                slug in arrayOf("n17a", "n31a") -> {
                    val listKey = "${slug}_list_${itemData["screen_id"]}"
                    val list = (screenData?.get(listKey) as? ArrayList<*>)?.mapNotNull { it as? String }
                    if (!list.isNullOrEmpty()) {
                        binding?.let {
                            it.second.addView(cardBuilder.buildBulletListCard(itemData["title"] as? String, list, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["bullet_color"] as? String, itemData["image"] as? String, binding?.second, this))
                        }
                    }
                }

                slug in arrayOf("n34a") -> {
                    val list = (screenData?.get(itemData["screen_fetched_data_slug"]) as? ArrayList<*>)?.mapNotNull { it as? String }
                    if (!list.isNullOrEmpty()) {
                        binding?.let {
                            it.second.addView(cardBuilder.buildBulletListCard(itemData["title"] as? String, list, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["bullet_color"] as? String, itemData["image"] as? String, binding?.second, this))
                        }
                    }
                }

                else -> {
                    val list = itemData["description"] as? ArrayList<String>
                    if (!list.isNullOrEmpty()) {
                        binding?.let {
                            it.second.addView(cardBuilder.buildBulletListCard(itemData["title"] as? String, list, itemData["title_color"] as? String, itemData["background_color"] as? String, itemData["bullet_color"] as? String, itemData["image"] as? String, binding?.second, this))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun loadGoalData() {
        try {
            // From API 33 the typed getSerializable is used, and the untyped one before; the
            // result is then cast to the map type without checking its contents.
            fetchedGoalData = arguments?.let { args ->
                val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    args.getSerializable("fetchedGoalData", HashMap::class.java)
                } else {
                    args.getSerializable("fetchedGoalData") as? HashMap<*, *>
                }
                serializable as HashMap<String, Any?>?
            }
            // The date card goes in before any item, so it sits at the top; only a Long stored
            // under date is shown.
            if (showDate) {
                (fetchedGoalData?.get("date") as? Long)?.let { date ->
                    val dateText = viewModel.multiTypeHolder.formatDate(date, "dd MMMM, hh:mm a")
                    binding?.let {
                        it.second.addView(cardBuilder.buildTitleOnlyView(dateText, binding?.second, this))
                    }
                }
            }
            // Items with any other item_type are skipped.
            items.forEach {
                when (it["item_type"] as? String) {
                    "regular" -> {
                        addKeyedCard(it, fetchedGoalData)
                    }

                    "conditionalBoxListSizeComparison" -> {
                        addKeyComparisonCard(it, fetchedGoalData)
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Same flow as loadGoalData, but the data comes from the view model, grouped by location, and
     * the date from the global data location.
     */
    fun loadScreenData() {
        try {
            val dataMap = viewModel.getFetchedData()
            if (showDate) {
                (dataMap[LogDataLocationModel(
                    "global_data",
                    "global_data_id"
                )]?.get("date") as? Long)?.let { date ->
                    val dateText =
                        viewModel.multiTypeHolder.formatDate(date, "dd MMMM, hh:mm a")
                    binding?.let {
                        it.second.addView(cardBuilder.buildTitleOnlyView(dateText, binding?.second, this))
                    }
                }
            }
            items.forEach {
                when (it["item_type"] as? String) {
                    "regular" -> {
                        addLocationCard(it, dataMap)
                    }

                    "conditionalBoxListSizeComparison" -> {
                        addLocationComparisonCard(it,dataMap)
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Hands the view model the locations whose data this step reads; the global data location
     * comes first when showDate is set. Items with a blank slug are skipped, and duplicate
     * locations are kept.
     */
    fun collectLocations(items:ArrayList<HashMap<String,Any?>>) {
        try {
            val locations = arrayListOf<LogDataLocationModel>()
            if (showDate) {
                locations.add(LogDataLocationModel("global_data", "global_data_id"))
            }
            items.forEach {
                if (!(it["slug"] as? String).isNullOrBlank())
                    locations.add(
                        LogDataLocationModel(
                            it["slug"] as? String, it["screen_id"] as? String
                        )
                    )
            }
            // The view model receives its own copy of the list.
            viewModel.locations = ArrayList(locations)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * A call that matches the current state does nothing, so a repeated hide cannot remove a card.
     */
    fun toggleInfoRow(t1: String?, t2: String?, show: Boolean){
        if (isProgressShown == show) return
        if (show) {
            // The container is passed only for layout parameters; attachToRoot is false, so the
            // row is added by the addView call below.
            val view = requireActivity().layoutInflater.inflate( 2131559009, binding?.second as? LinearLayout, false)
            view.findViewById<QuicksandTextView>(2131365522)?.text = t1
            view.findViewById<QuicksandTextView>(2131365523)?.text = t2
            binding?.second?.addView(view)
        } else {
            // Removes the container's last child, so it relies on the row still being the last
            // view appended.
            binding?.second?.removeViewAt(binding?.second?.childCount?.minus(1) ?: 0)
        }
        isProgressShown = show
    }

    fun showUploadCta(){
        // On later calls any info row is removed before the CTA is switched.
        if (!isFirstLoad) toggleInfoRow(null, null, false)
        presenter?.setCtaType( "cta_type_5")
        presenter?.let { presenter ->
            presenter.setCta(cta1Text = "", cta2Text = "", progress =  screenData?.get("upload_progress") as? String)
        }
        if(isFirstLoad){
            isFirstLoad = false;
            // Registered once and bound to the view lifecycle; the isFirstLoad guard keeps repeat
            // calls from adding more observers.
            viewModel.uploadState.observe(viewLifecycleOwner, Observer(ActionDispatcher(this, 10)))
        }
    }

    fun loadItems() {
        try {
            // With no position argument, getInt passes 0 here, not the -1 kept in position.
            screenData = viewModel.getScreenData(slug = arguments?.getString("slug"), position = arguments?.getInt("position"))
            updateHeaderAndProgress(screenData= screenData)

            val rndList: ArrayList<HashMap<String, Any?>>
            val compList: ArrayList<HashMap<String, Any?>>

            // Regular and comparison item lists are stored separately, under displayN10Id in goal
            // mode and under the screenId argument otherwise.
            if(isGoalDataShow){
                rndList = viewModel.getStoredValue(
                    id = displayN10Id,
                    key = "items"
                ) as? ArrayList<HashMap<String, Any?>> ?: arrayListOf()
                compList = viewModel.getStoredValue(
                    id = displayN10Id,
                    key = "conditional_box_list_size_comparison"
                ) as? ArrayList<HashMap<String, Any?>> ?: arrayListOf()
            }
            else{
                val screenId = arguments?.getString("screenId")
                rndList = viewModel.getStoredValue(
                    id = screenId,
                    key = "items"
                ) as? ArrayList<HashMap<String, Any?>> ?: arrayListOf()
                compList = viewModel.getStoredValue(
                    id = screenId,
                    key = "conditional_box_list_size_comparison"
                ) as? ArrayList<HashMap<String, Any?>> ?: arrayListOf()
            }
            // Add item type
            rndList.forEach { it["item_type"] = "regular" }
            // Only regular items supply locations, and only when saveLogs is set; comparison items
            // add none.
            if(saveLogs) collectLocations(rndList)
            compList.forEach { it["item_type"] = "conditionalBoxListSizeComparison" }

            // Merge and sort by index
            val temp = arrayListOf<HashMap<String, Any?>>()
            temp.addAll(rndList)
            temp.addAll(compList)
            // The index values are compared as strings, so "01" comes before "02", and an item
            // without an index sorts first. sortWith keeps equal items in order, so regular items
            // stay ahead of comparison items with the same index.
            if (temp.size > 1) {
                temp.sortWith(Comparator { o1, o2 ->
                    val i1 = o1["index"] as? String ?: ""
                    val i2 = o2["index"] as? String ?: ""
                    i1.compareTo(i2)
                })
            }
            // Replaced only when everything above succeeds; after an exception the previous list,
            // empty at first, stays.
            items = temp
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Set once the step's content has arrived and the loader was hidden. */
    var isContentLoaded = false
}
