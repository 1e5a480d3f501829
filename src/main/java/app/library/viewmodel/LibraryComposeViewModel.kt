/*
 * Holds the state of the library screens: short courses, top picks, collections and a paged list
 * of learning resources, exposed as Compose state lists and StateFlows for the screens to read.
 * Loading starts in init, which reads course metadata from the repository into torleLorMap and
 * then starts each section's fetch. The resource list is refetched whenever the selected chip or
 * the applied topic filters change, and resourcesJob keeps at most one collector running.
 * Collection items carry access models that the mark and bookmark methods change in place, while
 * trackContentEvent sends progress to the repository and copies the returned access into the
 * detail lists. Activity launches go out as intents on shared flows that the screen collects.
 */
package app.library.viewmodel

import app.analytics.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItemAccessModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryRouteModel
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import content.LibraryResourceFilter
import course.AccessStatus
import course.CollectionModel
import course.LibraryShortcut
import course.ShortCourseModel
import course.ShortCoursesDayAccessModel
import dayplan.MiniCoursesPlan
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import library.viewmodel.LibraryRepository
import components.dashboard.utils.DashboardLibraryUtils

class LibraryComposeViewModel : ViewModel(), SubscriptionPersistence.SubscriptionInitialiseListener {
    /**
     * The running resource collector, kept so that a new fetch or closeResource can cancel it
     * before another one appends to raldaNixItems.
     */
    var resourcesJob: Job? = null
    var pendingIndex: Int = 0
    var pendingFilter: String? = null
    var pendingSource: String? = null
    var routeModel: LibraryRouteModel? = null

    internal val logTag = LogHelper.makeLogTag("LibraryViewModelNew")

    val planRepository = LibraryRepository()

    internal val variant = "variant_g"

    internal val contentHelper = LibraryResourceFilter()

    /**
     * Starts true when subscriptions are already enabled, or when the session's patient user-type
     * check fails and the is_verified flag is set. When it starts false, init asks
     * SubscriptionPersistence to fetch, and the answer arrives in initialiseComplete.
     */
    val subscribedState = MutableStateFlow(
        SubscriptionPersistence.subscriptionEnabled ||
                (!SessionManager.getInstance().hasStoredValue("userType", "patient") && SessionManager.getInstance()
            .getBooleanValue("is_verified"))
    )
    val zendeNor = MutableLiveData<RecommendedActivityModel>()

    // Mini courses state
    internal var torleLorMap = mapOf<String, TorleLorMetadata>()
    /**
     * Lets ensureProgressNode run only on the first pass through init, after which it is cleared.
     */
    private var initialised = true
    val torleLorPlan: MiniCoursesPlan by lazy { MiniCoursesPlan() }  // ← lazy, not created upfront
    /** The same day picker, under the name the launched-status refresh uses. */
    val shortCoursesUtils: MiniCoursesPlan get() = torleLorPlan
    /** Keeps the recently used items first in the user's ranked library lists. */
    val libraryUtils: DashboardLibraryUtils by lazy { DashboardLibraryUtils() }
    /** The short course whose status is refreshed when its activity returns; cleared afterwards. */
    var selectedDomain: String? = null
    val currentItemState = MutableStateFlow<Any?>(null)
    /**
     * Each course paired with its metadata, or with null when it has none. findTorleLorById
     * searches this list by the course's domain.
     */
    val miniCourses = ArrayList<Pair<TorleLor, TorleLorMetadata?>>()
    val miniCoursesLoadingState = MutableStateFlow(true)
    val torleLorSearchState = MutableStateFlow("")
    val selectedTorleLorIdState = MutableStateFlow("")
    val torleLorIds = mutableStateListOf<String>()
    val shortCourses = mutableStateListOf<ShortCourseModel>()
    val chips = mutableStateListOf<String>()
    val shortCoursesEmpty = MutableStateFlow(false)

    // Top Picks (Featured) state
    val featuredLoadingState = MutableStateFlow(true)
    val featuredTitleState = MutableStateFlow("")
    val featuredIds = mutableStateListOf<String>()
    /** The top-pick collection's id and the chips of its items. */
    var collectionId: String? = null
    val selectedChips = mutableStateListOf<String>()

    // Popular Articles state
    val coursePageItems = mutableStateListOf<ShortCourseModel>()
    val popularTitleState = MutableStateFlow("")

    // Collections state
    val collections = ArrayList<LibraryCollection>()
    val collectionModels = mutableStateListOf<CollectionModel>()
    val topCollectionModels = mutableStateListOf<CollectionModel>()
    val collectionsEmptyState = MutableStateFlow(false)
    /** The collection cards the main screen shows and toggles: the first three. */
    val collectionStates: SnapshotStateList<CollectionModel> get() = topCollectionModels
    /** The cards of the all-collections page. */
    val allCollectionStates: SnapshotStateList<CollectionModel> get() = collectionModels
    val collectionsLoadingState = MutableStateFlow(true)
    val expandedCollectionModels = mutableStateListOf<CollectionModel>()
    /**
     * Built through the same toDisplayName used in onResourceChipSelected, so a chip from this
     * list compares equal to selectedChipState.
     */
    val topicChips = listOf(
        contentHelper.toDisplayName("depression"),
        contentHelper.toDisplayName("worry"),
        contentHelper.toDisplayName("stress"),
        contentHelper.toDisplayName("sleep"),
        contentHelper.toDisplayName("happiness"),
        contentHelper.toDisplayName("anger"),
    )
    val raldaNixModels = mutableStateListOf<RaldaNixModel>()

    // Learning Hub (Micro Courses) state
    val raldaNixLoadingState = MutableStateFlow(true)
    val raldaNixTitleState = MutableStateFlow("")
    val raldaNixItems = mutableStateListOf<RaldaNixModel>()
    val raldaNixResources = mutableStateListOf<RaldaNixModel>()
    val resourcesEmpty = MutableStateFlow(false)

    val selectedChipState = MutableStateFlow("")
    val selectedIndexState = MutableStateFlow(0)

    // Filter tray state — 6 topic checkboxes
    val topicFilterStates = Array(6) { MutableStateFlow(false) }
    /**
     * A snapshot of the ticked boxes, taken when the tray opens and written back when it is closed
     * through toggleFilterVisibility.
     */
    private val defaultTopicFilters = Array(6)  { false }
    val filtersVisibleState = MutableStateFlow(false)


    // Resources state
    val resourcesLoadingState = MutableStateFlow(true)

    // Collection items (for detail screen)
    val collectionItems = ArrayList<LibraryCollectionItem>()
    // Top Picks items (for detail screen)
    val featuredItems = mutableStateListOf<LibraryCollectionItem>()
    // Popular Articles items (for detail screen)
    val popularItems = mutableStateListOf<LibraryCollectionItem>()

    init {
        viewModelScope.launch(Dispatchers.Default) {
            if (initialised) {
                planRepository.ensureProgressNode()
                initialised = false
            }
            // Takes only the pager's first emission. With associateBy, entries without a slug
            // share one key, and for a repeated slug the later entry wins.
            val serverMetadata = planRepository.miniCoursesPager().first()
            torleLorMap = serverMetadata.filterNotNull().associateBy { it.slug.orEmpty() }

            // Each async block only launches a separate child job in viewModelScope, so awaitAll
            // returns once the launches are issued, not when the fetches finish. Only the last
            // block runs onResourceChipSelected inline, and that call starts its own job as well.
            listOf(
                async {
                    // Top picks load only for a signed-in user, since a null uid skips the launch.
                    FirebaseAuth.getInstance().uid?.let {
                        viewModelScope.launch(Dispatchers.Default) { fetchTopPicks(it) }
                    }
                },
                async { viewModelScope.launch(Dispatchers.Default) { fetchShortCourses() } },
                async { viewModelScope.launch(Dispatchers.Default) { fetchCollection(variant) } },
                async {
                    FirebaseSingleton.user?.currentCourseName?.let {
                        viewModelScope.launch(Dispatchers.Default) { fetchRaldaNixResources(it) }
                    }
                },
                async {
                    val courseName =FirebaseSingleton.user?.currentCourseName
                    onResourceChipSelected(courseName)
                }
            ).awaitAll()

            // Runs after the launches above, so the subscription fetch can overlap the section
            // loads.
            if (!subscribedState.value) {
                SubscriptionPersistence.fetchData(this@LibraryComposeViewModel)
            }
        }
    }


    /**
     * The status argument is not read. Only a subscription that is now enabled triggers
     * onSubscriptionPurchased.
     */
    override fun initialiseComplete(status: Boolean) {
        if (SubscriptionPersistence.subscriptionEnabled)
            viewModelScope.launch(Dispatchers.Default) {
                onSubscriptionPurchased()
            }
    }


    fun fetchAllResources() {
        // Cancelling first and clearing on the caller's thread keeps the pages of an older chip or
        // filter set from mixing into the new list.
        resourcesJob?.cancel()
        raldaNixItems.clear()

        resourcesJob = viewModelScope.launch(Dispatchers.Default) {
            resourcesLoadingState.value = true
            try {
                val currentChip = selectedChipState.value
                val selectedCategory = contentHelper.toCategory(currentChip)
                val selectedFilters = getSelectedFilterLabels()

                // Receives selectedIndexState itself rather than its current value, so the pager
                // can follow later scroll positions from onFirstVisibleItemChanged.
                planRepository.filteredProgrammePostsPager(
                    selectedIndexState,
                    selectedCategory,
                    selectedFilters
                ).collect { posts ->
                    posts.forEach { post -> if (post != null) raldaNixItems.add(post) }
                    // The loading flag clears on the first non-empty page. If every page is empty,
                    // it stays true.
                    if (posts.isNotEmpty() && resourcesLoadingState.value) resourcesLoadingState.value = false
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /**
     * A linear search. A null id matches a collection whose own id is null, and the result is null
     * when nothing matches.
     */
    fun getCollectionById(collectionId: String?): LibraryCollection? {
        return collections.firstOrNull { it.id == collectionId }
    }


    /**
     * Returns the collection index and the item index within it, or null if either is absent. For
     * example, an item third in the second collection gives (1, 2).
     */
    fun findCollectionItemIndex(collectionId: String?, itemId: String): Pair<Int, Int>? {
        val collectionIndex = collections.indexOfFirst { it.id == collectionId }
        if (collectionIndex == -1) return null
        val itemIndex = collections[collectionIndex].itemList.indexOfFirst { it.id == itemId }
        if (itemIndex == -1) return null
        return Pair(collectionIndex, itemIndex)
    }

    fun findTorleLorById(id: String): Pair<TorleLor, TorleLorMetadata?>? {
        return miniCourses.find {
            it.first.domain == id
        }
    }

    /**
     * Gives the 1-based day the user is on. A finished plan returns its size. Otherwise, when
     * every started day is also completed, the next day counts. For example, with 5 days where
     * days 1 and 2 are started and completed, the result is 2 + 1 = 3. If day 3 is started but not
     * done, activated is 3 and completed is 2, so the result is 3. An empty plan gives 1.
     */
    internal fun countCompletedDays(course: TorleLor): Int {
        val lastDay = course.plan.lastOrNull()
        if (lastDay?.isCompleted == true) {
            return course.plan.size
        }
        var activatedDays = 0
        var completedDays = 0

        for (day in course.plan) {

            if (day.start_date != 0L)
                activatedDays++

            if (day.isCompleted)
                completedDays++
        }

        return if (activatedDays == completedDays) activatedDays + 1 else activatedDays
    }

    // A chip's topic position, whatever the chip's case
    internal fun topicIdFromName(name: String): Int = getTopicIndex(name.uppercase(java.util.Locale.ENGLISH))

    // Maps an upper-case topic name to its position; unknown topics get 7
    private fun getTopicIndex(topic: String): Int {
        // No name maps to 0, and any name not listed here maps to 7.
        return when (topic) {
            "STRESS" -> 3
            "DEPRESSION" -> 1
            "ANXIETY" -> 2
            "ANGER" -> 6
            "SLEEP" -> 4
            "HAPPINESS" -> 5
            else -> 7
        }
    }

    /**
     * Builds one course card. Its day row comes from the window of days that torleLorPlan picks
     * around the current day.
     */
    internal fun toCourseUiModel(
        minCoursePair: Pair<TorleLor, TorleLorMetadata?>,
        isExpanded: Boolean
    ): ShortCourseModel {

        val course = minCoursePair.first
        // Only courses with metadata are listed, so the metadata is present here.
        val courseMetadata = minCoursePair.second!!

        val completed = countCompletedDays(course)

        val dayIndex = torleLorPlan.currentDayIndex(course.plan)
        val visibleDaysStatusList =
            torleLorPlan.pairAt(dayIndex, course.plan)

        val dayAccessModels = visibleDaysStatusList.mapIndexed { index, day ->

            val type = when {
                day.isCompleted -> AccessStatus.COMPLETED
                // Within the window, the first day not completed is ACTIVE and every later
                // unfinished day is LOCKED. For example, [done, open, open] becomes COMPLETED,
                // ACTIVE, LOCKED.
                index > 0 && !visibleDaysStatusList[index - 1].isCompleted ->
                    AccessStatus.LOCKED
                else -> AccessStatus.ACTIVE
            }

            ShortCoursesDayAccessModel(
                label = day.content_label ?: "",
                accessStatus = type,
                day = course.plan.indexOfFirst {
                    it.content_id == day.content_id
                } + 1,

                isLastDay = day.content_id == course.plan.lastOrNull()?.content_id
            )
        }

        // Card texts come from libraryContent. A missing key or a non-string value becomes an
        // empty string.
        return with(courseMetadata) {
            ShortCourseModel(
                mcDomain = course.domain,
                mcMetaDataId = id.orEmpty(),
                isExpanded = isExpanded,
                imageUrl = libraryContent?.get("libraryBanner") as? String ?: "",
                premiumText = libraryContent?.get("libraryPremiumTag") as? String ?: "",
                isFree = isFree ?: false,
                shortCourseName = name,
                shortCourseDescription = libraryContent?.get("libraryCourseDescription") as? String ?: "",
               shortCourseProgressText = libraryContent?.get("libraryProgress") as? String ?:"",
                                shortCourseCta = if (course.plan.lastOrNull()?.isCompleted == true)
                    libraryContent?.get("libraryCtaComplete") as? String ?: ""
                else if ((course.plan.firstOrNull()?.start_date ?: 0L) != 0L)
                    libraryContent?.get("libraryCtaProgress") as? String ?: ""
                else
                    libraryContent?.get("libraryCtaNew") as? String ?: "",
                activeDayPosition = completed,
                planSize = course.plan.size,
                dayModelList = dayAccessModels,
            )
        }
    }


    // region Collections

    fun markActivityCompleted(
        collectionId: String?, activityId: String
    ) {
        try {
            // Does nothing when the collection or item is missing. Exceptions are caught and
            // logged.
            val (collectionIndex, itemIndex) = findCollectionItemIndex(
                collectionId, activityId
            ) ?: return
            val item = collections[collectionIndex].itemList[itemIndex]
            if (item.accessItemModel == null) {
                // Uses the same constructor as markActivityAccessed, but with the third argument
                // set to true. The item object is changed in place.
                item.accessItemModel = LibraryCollectionItemAccessModel(
                        activityId, true, true, false
                    )
            }
            else
                item.accessItemModel?.isCompleted = true
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    // endregion

    // region Learning Hub


    internal fun getSelectedFilterLabels(): ArrayList<String> =
        ArrayList<String>().apply {
            // Follows index order, so ticking boxes 0 and 5 gives ["Articles", "Videos"]. Index 5,
            // and any index above 4, yields "Videos".
            topicFilterStates.forEachIndexed { i, state ->
                if (state.value) {
                    add(
                        when (i) {
                            0 -> "Articles"
                            1 -> "Quotes"
                            2 -> "Tips"
                            3 -> "Therapist says"
                            4 -> "Creatives"
                            else -> "Videos"
                        },
                    )
                }
            }
        }

    fun onResourceChipSelected(chipName: String?) {
        if(chipName==null) return
        // The chip is turned into a topic key and back into a display name, so its form matches
        // selectedChipState and topicChips.
        val category = contentHelper.toDisplayName(contentHelper.toTopicKey(chipName))
        // Picking the chip already selected does nothing. A new chip is logged, resets paging to 0
        // and refetches.
        if (selectedChipState.value != category) {
            Bundle().apply {
                putString("resource_chip", category)
                putString("source_of_action", "resource_list_view")
            }.also { AnalyticsHelper.logEvent("lib_resource_chip_click", it) }

            selectedChipState.value = category
            selectedIndexState.value = 0
             fetchAllResources()
        }
    }

    /** Toggles a topic filter checkbox at [index]. */
    fun toggleTopicFilter(index: Int) {
        // Only flips the box. The list is refetched only when applyTopicFilters runs.
        topicFilterStates[index].value = !topicFilterStates[index].value
    }

    // region State under the names the library screens read

    val isSubscribed: StateFlow<Boolean> get() = subscribedState
    /**
     * The same flow as isSubscribed, under a second name.
     */
    val isSubscriptionActive: StateFlow<Boolean> get() = subscribedState
    val featuredLoading: StateFlow<Boolean> get() = featuredLoadingState
    val shortCoursesLoading: StateFlow<Boolean> get() = miniCoursesLoadingState
    val collectionsLoading: StateFlow<Boolean> get() = collectionsLoadingState
    val resourcesLoading: StateFlow<Boolean> get() = resourcesLoadingState

    /** A section shows its error state when loading ended with nothing to show. */
    val shortCoursesError: StateFlow<Boolean> get() = shortCoursesEmpty
    val resourcesError: StateFlow<Boolean> get() = resourcesEmpty
    val featuredError = MutableStateFlow(false)

    /** The shortcut the user picked outside the screen, scrolled to by the library page. */
    val selectedShortcut: StateFlow<LibraryShortcut?> get() = selectedCourseState

    val shortCourseItems: SnapshotStateList<ShortCourseModel> get() = shortCourses
    val resources: SnapshotStateList<RaldaNixModel> get() = raldaNixResources
    /** The top picks' chip labels (the chips of the top-pick items), as the chip row lists them. */
    val topPicks: SnapshotStateList<String> get() = selectedChips
    /**
     * A mutable flow, so a write through it skips the analytics and refetch in
     * onResourceChipSelected.
     */
    val selectedResourceChip: MutableStateFlow<String> get() = selectedChipState

    val isFilterDialogVisible: StateFlow<Boolean> get() = filtersVisibleState
    val filterStates: Array<MutableStateFlow<Boolean>> get() = topicFilterStates

    /** Opens the filter tray (saving the ticked topics so closing can restore them). */
    fun showFilterDialog() {
        // A guard, so that calling while the tray is already open does not take a fresh snapshot.
        if (!filtersVisibleState.value) toggleFilterVisibility()
    }

    /** Closes the filter tray, restoring the topics ticked when it opened. */
    fun hideFilterDialog() {
        // Closing through the toggle restores the snapshot, which discards unapplied ticks.
        if (filtersVisibleState.value) toggleFilterVisibility()
    }

    /** Leaves the resources list: its chip, paging and filters start over next time. */
    fun closeResource() {
        // Stops the current collector before hiding the tray. The list already loaded stays in
        // raldaNixItems until the next fetch clears it.
        resourcesJob?.cancel()
        selectedIndexState.value = 0
        hideFilterDialog()
    }

    /** Refreshes the lists for the course picked last (selectedDomain) after it was opened. */
    suspend fun checkLaunchedStatus() = CheckLaunchedStatus(this).run()

    /** Selects the top-picks chip [chip]. */
    fun selectTopPickChip(chip: String) {
        selectedTopPicksChip.value = chip
    }

    val templateActivityResultFlow: MutableSharedFlow<ActivityResult> get() = templateActivityResults
    val dynamicActivityResultFlow: MutableSharedFlow<ActivityResult> get() = dynamicActivityResults
    val recommendedActivityResultFlow: MutableSharedFlow<ActivityResult> get() = recommendedActivityResults
    val subscriptionStatusFlow: MutableSharedFlow<Boolean> get() = subscriptionEvents

    /** A result of an activity the library opened for the plan: handled as the plan's result. */
    fun onActivityResult(result: ActivityResult) {
        // viewModelScope launches on the main dispatcher.
        viewModelScope.launch { handlePlanActivityResult(result) }
    }

    /** Asks the screen to open a template activity of a collection. */
    fun launchTemplateActivityFromCollection(intent: Intent) {
        // These shared flows have no replay or buffer, so emit waits for active collectors, and an
        // intent sent while no screen collects is dropped.
        viewModelScope.launch { templateFlow.emit(intent) }
    }

    fun launchNewDynamic(intent: Intent) {
        viewModelScope.launch { newDynamicFlow.emit(intent) }
    }

    fun launchSellingScreen(intent: Intent) {
        viewModelScope.launch { sellingScreenFlow.emit(intent) }
    }

    fun launchRecommended(intent: Intent) {
        viewModelScope.launch { recommendedFlow.emit(intent) }
    }

    /** Opens a learning resource; the pair holds its screen's intent and the resource. */
    fun launchRaldaNix(request: Pair<Intent, RaldaNixModel?>) {
        viewModelScope.launch { raldaNixFlow.emit(request.first) }
    }

    /** Marks the collection item [activityId] as opened. */
    fun markActivityAccessed(collectionId: String?, activityId: String) {
        // Unlike markActivityCompleted, no exception handling surrounds this lookup and update.
        val (collectionIndex, itemIndex) = findCollectionItemIndex(collectionId, activityId) ?: return
        val item = collections[collectionIndex].itemList[itemIndex]
        val access = item.accessItemModel
        if (access == null) {
            item.accessItemModel = LibraryCollectionItemAccessModel(activityId, true, false, false)
        } else {
            access.isAccessed = true
        }
    }

    /** Sets whether the collection item [activityId] is bookmarked. */
    fun addOrUpdateBookmarkStatus(collectionId: String?, activityId: String, isBookmarked: Boolean) {
        val (collectionIndex, itemIndex) = findCollectionItemIndex(collectionId, activityId) ?: return
        val item = collections[collectionIndex].itemList[itemIndex]
        val access = item.accessItemModel
        if (access == null) {
            // A new access model is created with the same first two arguments as in
            // markActivityAccessed, and the bookmark value as the last.
            item.accessItemModel = LibraryCollectionItemAccessModel(activityId, true, false, isBookmarked)
        } else {
            access.isBookmarked = isBookmarked
        }
    }

    // endregion

    fun toggleFilterVisibility() {
        // closing restores the saved filters, opening saves the current ones

        if(filtersVisibleState.value){
            topicFilterStates.forEachIndexed { i, state ->
                state.value = defaultTopicFilters[i]
            }
        } else{
            // Taking the snapshot on open is what lets a later close undo the edits. Only opening
            // is logged.
            topicFilterStates.forEachIndexed { i, state ->
                defaultTopicFilters[i] = state.value
            }
            Bundle().apply {
                putString("resource_chip", selectedChipState.value)
            }.also { AnalyticsHelper.logEvent("lib_resource_filter_icon_click", it) }
        }
        filtersVisibleState.value = !filtersVisibleState.value
    }


    // endregion

    fun trackContentEvent(
        id: String?,
        itemType: String,
        ctaText: String?,
        timestamp: Long,
        isForLater: Boolean,
        collectionId: String?,
        itemId: String?,
        isSubscribed: Boolean,
    ){
        // Both id and collectionId must be non-blank, and the repository call happens before any
        // list is touched.
        if (id.isNullOrBlank() || collectionId.isNullOrBlank()) return
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val updatedAccess = LibraryCollectionItemAccessModel(
                    planRepository.updateUserProgress(
                        id, itemType, ctaText, timestamp, isForLater, collectionId, itemId, isSubscribed
                    )
                )
                // For mini courses, only the repository is updated. The detail lists are left
                // unchanged.
                if(itemType == "mini_course")return@launch
                // Replacing the element with a copy is what lets a state list notice the change.
                // Only the first item with a matching id is replaced in each list.
                collectionItems.indexOfFirst { it.id == id }.takeIf { it != -1 }?.let { idx ->
                    collectionItems[idx] = collectionItems[idx].copy(accessItemModel = updatedAccess)
                }
                // Writes to the Compose state lists are switched onto the main thread, while
                // collectionItems, a plain ArrayList, is written on the default dispatcher.
                featuredItems.indexOfFirst { it.id == id }.takeIf { it != -1 }?.let { idx ->
                    withContext(Dispatchers.Main) {
                        featuredItems[idx] = featuredItems[idx].copy(accessItemModel = updatedAccess)
                    }
                }
                popularItems.indexOfFirst { it.id == id }?.takeIf { it != -1 }?.let { idx ->
                    withContext(Dispatchers.Main) {
                        popularItems[idx] = popularItems[idx].copy(accessItemModel = updatedAccess)
                    }
                }



            }
            catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
    fun trackItemEvent(id: String, itemType: String, label: String, emoText: String?, isDemo: Boolean,){
        // A blank id, or a missing or blank emoText, skips the update.
        if (id.isBlank() || emoText.isNullOrBlank()) return
        viewModelScope.launch(Dispatchers.Default) {
       addOrUpdateCompletionStatus(id,itemType,label,emoText,isDemo)
        }
    }

    // Launch requests and activity results passed between this view model and the screen that
    // starts the activities.
    var templateIndex = 0
    /**
     * The launch flows carry intents from the launch methods to the screen that starts the
     * activities.
     */
    val templateFlow = MutableSharedFlow<Intent>()
    val templateLaunchRequests = MutableSharedFlow<Intent>()
    val newDynamicFlow = MutableSharedFlow<Intent>()
    val recommendedFlow = MutableSharedFlow<Intent>()
    val sellingScreenFlow = MutableSharedFlow<Intent>()
    val raldaNixFlow = MutableSharedFlow<Intent>()
    val templateActivityResults = MutableSharedFlow<ActivityResult>()
    val dynamicActivityResults = MutableSharedFlow<ActivityResult>()
    val recommendedActivityResults = MutableSharedFlow<ActivityResult>()
    val planActivityResults = MutableSharedFlow<ActivityResult>()
    /** The day of the short course whose plan activity was last opened; 0 before any. */
    var shortCourseDay = 0
    val subscriptionEvents = MutableSharedFlow<Boolean>()
    val selectedChip = MutableStateFlow("")
    val _selectedShortCourseChip = MutableStateFlow("")
    val shortCoursesSelectedChip: StateFlow<String> get() = _selectedShortCourseChip
    val _selectedCoursePageChip = MutableStateFlow("")
    // The home shortcut the library screen was asked to scroll to; cleared once the scroll starts.
    val selectedCourseState = MutableStateFlow<LibraryShortcut?>(null)
    val selectedTopPicksChip = MutableStateFlow("")

    private val torleLorEvents = MutableSharedFlow<Any>()
    /**
     * The public name refers to the same mutable flow object, so collectors and emitters share it.
     * The same holds for each pair below.
     */
    val torleLorEventsFlow = torleLorEvents

    private val featuredEvents = MutableSharedFlow<Any>()
    val featuredEventsFlow = featuredEvents

    private val popularEvents = MutableSharedFlow<Any>()
    val popularEventsFlow = popularEvents

    private val collectionEvents = MutableSharedFlow<Any>()
    val collectionEventsFlow = collectionEvents

    private val collectionItemEvents = MutableSharedFlow<Any>()
    val collectionItemEventsFlow = collectionItemEvents

    private val courseEvents = MutableSharedFlow<Any>()
    val courseEventsFlow = courseEvents

    private val selectedCourseEvents = MutableSharedFlow<Any>()
    val selectedCourseEventsFlow = selectedCourseEvents

    private val raldaNixEvents = MutableSharedFlow<Any>()
    val raldaNixEventsFlow = raldaNixEvents

    private val toastEvents = MutableSharedFlow<Any>()
    val toastEventsFlow = toastEvents
    private val navigationEvents = MutableSharedFlow<Any>()
    val navigationEventsFlow = navigationEvents
    private val dialogEvents = MutableSharedFlow<Any>()
    val dialogEventsFlow = dialogEvents

    /** The resources list's first visible row; the resources pager loads its next page from it. */
    fun onFirstVisibleItemChanged(index: Int) {
        // The index is fed into the pager started in fetchAllResources, which reads it to load the
        // next page.
        selectedIndexState.value = index
    }

    /** Closes the filter tray keeping the ticked topics, and loads the resources for them. */
    fun applyTopicFilters() {
        // Sets the flag directly instead of going through toggleFilterVisibility, so the ticked
        // boxes are kept rather than restored, and the list reloads with their labels.
        filtersVisibleState.value = false
        fetchAllResources()
    }
}
