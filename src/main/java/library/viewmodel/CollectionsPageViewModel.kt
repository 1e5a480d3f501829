/*
 * Holds the state of a library collection screen and turns user actions into repository writes and
 * flow events. Loaded items are reshaped by subscribedCollectionItems into Compose rows, and
 * markItemAndChildren patches those rows in place when an item finishes. Progress, bookmark and
 * access-date writes each run in their own viewModelScope coroutine, tagged with the "collections"
 * source. Activity results are acted on only for RESULT_OK. Fetched recommended activities and
 * resource posts are emitted on their flows for the screen to collect.
 */
package library.viewmodel

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionDetailItem
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItemAccessModel
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import course.LibraryRoute
import feedback.FeedbackTriggerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionsPageViewModel(val repository: LibraryRepository, application: MyApplication) :
    AndroidViewModel(application) {

    private val logTag = LogHelper.makeLogTag("CollectionsPageViewModel")
    var collectionsState: LibraryRoute.LibraryCollectionDetail? = null
    val items = ArrayList<LibraryCollectionItem>()
    var selectedId: String? = null
    var loading = false
    /**
     * Read once when the view model is built, so later changes to the persisted setting are not
     * seen unless this field is reassigned.
     */
    internal var subscriptionEnabled = SubscriptionPersistence.getSubscriptionEnabled()
    internal val slots = Array(3) { "" }
    internal val cache: HashMap<String?, Any?> = HashMap()

    /**
     * Every flow here is a MutableSharedFlow with no replay. A value emitted while no collector is
     * active is lost, and emit suspends until the active collectors have taken it. Each View
     * property is the same object as the flow declared above it.
     */
    private val recommendedActivityFlow = MutableSharedFlow<RecommendedActivityModel?>()
    val recommendedActivityFlowView = recommendedActivityFlow

    private val learningResourceFlow = MutableSharedFlow<RaldaNixModel?>()
    val learningResourceFlowView = learningResourceFlow

    internal val bookmarkStatusFlow = MutableSharedFlow<Pair<String, Boolean>>()
    val bookmarkStatusFlowView = bookmarkStatusFlow

    internal val completionStatusFlow = MutableSharedFlow<Pair<String, String>>()
    val completionStatusFlowView = completionStatusFlow

    internal val accessDateFlow = MutableSharedFlow<String>()
    val accessDateFlowView = accessDateFlow

    internal val resourceStatusFlow = MutableSharedFlow<Any?>()
    val resourceStatusFlowView = resourceStatusFlow

    internal val collectionProgressFlow = MutableSharedFlow<Any?>()
    val collectionProgressFlowView = collectionProgressFlow

    internal val libraryItemFlow = MutableSharedFlow<String?>()
    val libraryItemFlowView = libraryItemFlow

    internal val contentFlow = MutableSharedFlow<String>()
    val contentFlowView = contentFlow

    /** Template activities (day plans) to open, as the template screen's extras. */
    internal val templateActivityFlow = MutableSharedFlow<Bundle>()
    val templateActivityFlowView = templateActivityFlow

    /** Revamped (template id) activities to open in the dynamic screen, as its extras. */
    internal val newDynamicActivityFlow = MutableSharedFlow<Bundle>()
    val newDynamicActivityFlowView = newDynamicActivityFlow

    init {
        FeedbackTriggerManager.eventFlow
    }

    /**
     * Compose observes this list, so a row is changed by replacing the element with a copy,
     * because changing a field inside an element would not be seen. collectionItems is this same
     * list, not a copy.
     */
    private val _collectionItems = mutableStateListOf<LibraryCollectionDetailItem>()
    val collectionItems: SnapshotStateList<LibraryCollectionDetailItem> = _collectionItems

    /**
     * The rows of the loaded collection ([items]) as a subscriber sees them: each main activity
     * followed by its fillers, in the loader's order, none with the premium tag. Built anew on
     * each read, so it can refill [collectionItems] after that list was cleared.
     */
    val subscribedCollectionItems: List<LibraryCollectionDetailItem>
        get() {
            // Only main_activity and filler_activity items become rows, and items of any other
            // type are dropped.
            val mains = items.filter { it.itemType == "main_activity" }.sortedWith(tracker.insights.MultiKeyComparator(1))
            val fillers = items.filter { it.itemType == "filler_activity" }.sortedWith(app.data3.NodeComparator(1))
            // Each main is followed by the fillers whose parentItem is its id. With mains A and B
            // and fillers a1 and a2 under A, the rows are A, a1, a2, B, and only a2 has isLastItem
            // true. A filler whose parent is not among the mains never appears.
            return mains.flatMap { main ->
                val mainCompleted = main.accessItemModel?.isCompleted == true
                val children = fillers.filter { it.parentItem == main.id }
                // A main row is always clickable. Its filler rows take both allowClick and
                // isParentActivityCompleted from whether that main is completed.
                listOf(
                    LibraryCollectionDetailItem(
                        collectionItem = main,
                        parentActivityLabel = null,
                        isLastItem = false,
                        allowClick = true,
                        isAccessed = main.accessItemModel?.isAccessed == true,
                        isCompleted = mainCompleted,
                        isBookmarked = main.accessItemModel?.isBookmarked == true,
                        isParentActivityCompleted = null,
                        isPremiumTagVisible = false,
                        isMainActivity = true,
                    )
                ) + children.mapIndexed { childIndex, item ->
                    LibraryCollectionDetailItem(
                        collectionItem = item,
                        parentActivityLabel = null,
                        isLastItem = childIndex == children.lastIndex,
                        allowClick = mainCompleted,
                        isAccessed = item.accessItemModel?.isAccessed == true,
                        isCompleted = item.accessItemModel?.isCompleted == true,
                        isBookmarked = item.accessItemModel?.isBookmarked == true,
                        isParentActivityCompleted = mainCompleted,
                        isMainActivity = false,
                    )
                }
            }
        }

    /**
     * Looks up the first row whose id equals itemId. When none matches, indexOfFirst gives -1 and
     * nothing changes.
     */
    internal fun markItemAndChildren(itemId: String?) {
        _collectionItems.indexOfFirst { it.id == itemId }.takeIf { it != -1 }?.let { index ->
            _collectionItems[index] = _collectionItems[index].copy(isCompleted = true)

            // Finishing a main activity unlocks its fillers. Every row whose parentItem is this id
            // becomes clickable and records its parent as completed, matching what
            // subscribedCollectionItems builds for a completed main.
            if (_collectionItems[index].isMainActivity) {
                for (i in _collectionItems.indices) {
                    if (_collectionItems[i].parentItem == itemId) {
                        _collectionItems[i] = _collectionItems[i].copy(allowClick = true, isParentActivityCompleted = true)
                    }
                }
            }
        }
    }

    fun addOrUpdateCompletionStatus(
        id: String,
        itemType: String,
        label: String,
        resource: String?,
        isCompleted: Boolean
    ) {
        try {
            // An empty id returns before any coroutine starts, so nothing is saved.
            if (id.isEmpty()) return

            // The save runs in viewModelScope, so it is cancelled with the view model. The
            // surrounding catch sees only errors raised while starting the coroutine, not ones
            // thrown inside saveUserProgress.
            viewModelScope.launch {
                repository.saveUserProgress(
                    id,
                    itemType,
                    label,
                    resource,
                    "collections",
                    isCompleted
                )
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Set once the user bought a subscription from the collection screen; paid items unlock. */
    val purchaseState = MutableStateFlow(false)

    /** The user's access to the collection's items, by item id. */
    val accessModels = HashMap<String, LibraryCollectionItemAccessModel>()

    /**
     * Marks the item [id] of the collection [collectionId] completed after it reported back as
     * finished. [source] is where the collection was opened; the progress is stored the same way
     * from every source.
     */
    fun markActivityComplete(id: String, itemType: String, label: String, collectionId: String, source: String?) {
        // collectionId is passed as the resource argument of the progress save.
        addOrUpdateCompletionStatus(id, itemType, label, collectionId, true)
        // The local access model is updated at once, while the save finishes later in its
        // coroutine. An id missing from accessModels leaves the map unchanged.
        accessModels[id]?.isCompleted = true
    }

    /** Opens the clicked item of the collection (see onCollectionItemClick). */
    suspend fun launchActivities(
        activityType: String,
        templateId: String?,
        isMainActivity: Boolean,
        parentActivityCompleted: Boolean?,
        isFree: Boolean,
        position: Int,
        contentId: String,
        activityName: String,
        parentActivity: String?,
        status: String?,
    ) = onCollectionItemClick(
        this, activityType, templateId, isMainActivity, parentActivityCompleted, isFree,
        position, contentId, activityName, parentActivity, status
    )

    /** Asks for the item [activityId]'s bookmark to be stored as [isBookmarked]. */
    suspend fun addOrRemoveCollectionBookmark(activityId: String, isBookmarked: Boolean) {
        // Suspends until the collectors of bookmarkStatusFlow have taken the pair. Nothing is
        // stored here.
        bookmarkStatusFlow.emit(Pair(activityId, isBookmarked))
    }

    /** An opened activity came back: a finished one (RESULT_OK) marks the item done. */
    fun onTemplateActivityResult(result: ActivityResult) {
        // Any other result code, such as a cancelled activity, is ignored.
        if (result.resultCode == Activity.RESULT_OK) viewModelScope.launch { templateActivityResultCoroutine() }
    }

    /**
     * Follows the same rule as onTemplateActivityResult, for the dynamic screen.
     */
    fun onDynamicActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) viewModelScope.launch { newDynamicActivityResultCoroutine() }
    }

    fun onRecommendedActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) viewModelScope.launch { recommendedActivityResultCoroutine() }
    }

    fun addOrUpdateBookmarkStatus(
        id: String,
        itemType: String,
        collection: String?,
        resource: String?,
        isBookmarked: Boolean,
        shouldShowCompletionFeedback: Boolean
    ) {
        try {
            viewModelScope.launch {
                repository.syncUserProgress(
                    id,
                    itemType,
                    collection,
                    isBookmarked,
                    resource,
                    "collections",
                    shouldShowCompletionFeedback
                )

                // The bookmark count is read only after the sync returns and a further 300 ms
                // pass.
                delay(300)

                val bookmarkCount = repository.runOnIoContext()

                // Every fifth bookmark launches the feedback coroutine
                if (bookmarkCount != 0) {
                    // A count of 0 is skipped even though 0 % 5 is 0. Counts of 5, 10 or 15 start
                    // the feedback coroutine with 5, while 7 or 12 start nothing.
                    if (bookmarkCount % 5 == 0) {
                        // The feedback runs in its own viewModelScope coroutine, so this one ends
                        // without waiting for it.
                        viewModelScope.launch {
                            bookmarkFifthItemFeedbackCoroutine(5)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun addOrUpdateAccessDate(
        id: String,
        itemType: String,
        collection: String?,
        accessDate: Long,
        isBookmarked: Boolean,
        resource: String?,
        completionStatus: String?,
        shouldShowCompletionFeedback: Boolean
    ) {
        // As in the other writers, the catch covers only the starting of the coroutine.
        try {
            viewModelScope.launch {
                repository.updateUserProgress(
                    id,
                    itemType,
                    collection,
                    accessDate,
                    isBookmarked,
                    resource,
                    "collections",
                    shouldShowCompletionFeedback
                )
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun fetchIndividualRecommendedActivity(activityId: String?) {
        // A null id does nothing, and nothing is emitted for it.
        if (activityId != null) {
            try {
                viewModelScope.launch {
                    // Both the fetch and the emit run on Dispatchers.IO. The fetched value is
                    // emitted even when it is null.
                    withContext(Dispatchers.IO) {
                        repository.fetchRecommendedActivity(activityId).let {
                            recommendedActivityFlow.emit(it)
                        }
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    fun fetchIndividualResourceItem(documentId: String?) {
        // Uses the same pattern as fetchIndividualRecommendedActivity, for a content post sent on
        // learningResourceFlow.
        if (documentId != null) {
            try {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        repository.fetchContentPost(documentId).let {
                            learningResourceFlow.emit(it)
                        }
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
}
