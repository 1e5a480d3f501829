/*
 * Holds the library screen's state and hands each result to the screen as a LiveData event, mostly
 * wrapped in SingleUseEvent. Reads and writes go through LibraryRepository inside viewModelScope
 * coroutines, which report back with postValue, while main-thread callers set values directly.
 * syncCollectionsForUser gets the signed-in user and launches libraryAccessCheckCoroutine, which
 * fills accessModels and completionStatusMap. Navigation stores currentCollection before emitting
 * bundleLiveData, so an observer reacting to the bundle can read it. Failures are logged through
 * LogHelper and not rethrown.
 */
package library.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItemAccessModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryRouteModel
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.launch
import com.dorrino.b2b.model.TorleLorInfoMeta
import com.google.gson.reflect.TypeToken

class LibraryViewModel(application: Application) : AndroidViewModel(application) {
    internal val logTag = "LibraryViewModel"
    internal val repository = LibraryRepository()
    val collectionLiveData = MutableLiveData<SingleUseEvent<LibraryCollection>>()
    val recommendedActivityLiveData = MutableLiveData<SingleUseEvent<RecommendedActivityModel?>>()
    val courseDetailsLiveData = MutableLiveData<SingleUseEvent<Pair<TorleLorMetadata, TorleLor>>>()
    val collectionsLiveData = MutableLiveData<SingleUseEvent<List<LibraryCollection>>>()
    val loadingLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    val raldaNixLiveData = MutableLiveData<SingleUseEvent<List<RaldaNixModel>>>()
    val metadataLiveData = MutableLiveData<SingleUseEvent<List<TorleLorMetadata>>>()
    val miniCoursesLiveData = MutableLiveData<SingleUseEvent<List<TorleLor>>>()
    val chipsLiveData = MutableLiveData<SingleUseEvent<HashSet<String>>>()
    val toggleLiveData = MutableLiveData<Boolean>()
    val bundleLiveData = MutableLiveData<SingleUseEvent<Pair<String, Bundle>>>()
    val bookmarkLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    internal var feedbackShown: Boolean = false
    internal var bookmarkShown: Boolean = false

    /**
     * Keyed by item id and filled by libraryAccessCheckCoroutine; a later sync replaces an id's
     * entry, and ids missing from that sync keep their old entry.
     */
    internal var accessModels: HashMap<String, LibraryCollectionItemAccessModel> = HashMap()
    val completionLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    /**
     * Item id to (accessed, completed), both taken from the same access model that accessModels
     * stores.
     */
    internal var completionStatusMap = HashMap<String, Pair<Boolean, Boolean>>()
    val feedbackLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    internal var routeModel: LibraryRouteModel? = null
    /**
     * Written by openCollection just before the bundle event is emitted.
     */
    internal var currentCollection: LibraryCollection? = null
    internal val variant = "variant_g"
    var metadataList: List<TorleLorMetadata>? = null

    // Sorts the metadata by domain and collects the chips of all entries in that order
    fun getChipsFromMetadata(list: ArrayList<TorleLorMetadata?>): LinkedHashSet<String> {
        // LinkedHashSet drops repeated chips and keeps first-seen order, so chips come out grouped
        // by domain rank: a "worry" entry's chips come before a "sleep" entry's chips.
        val chips = LinkedHashSet<String>()
        try {
            // Sorts the caller's list in place. The comparator reads the first domain of every
            // entry, so a null entry or an empty domains list throws; the catch then returns the
            // still-empty set.
            list.sortWith(MetadataDomainComparator(this))
            for (metadata in list) {
                if (metadata != null) {
                    val metadataChips = metadata.chips
                    if (metadataChips != null) {
                        for (chip in metadataChips) {
                            chips.add(chip)
                        }
                    }
                }
            }
            chips.sortedWith { first, second -> first.compareTo(second) }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        return chips
    }

    fun getStartedMiniCourses(): ArrayList<TorleLor> {
        var list: ArrayList<TorleLor>
        try {
            // Keeps only courses whose plan is not empty. With no user or no mini courses the cast
            // of null throws, and the catch falls back to an empty list.
            list = FirebaseSingleton.user?.miniCourses?.filter { it.plan.size != 0 } as ArrayList<TorleLor>
            // A missing domain is ranked as the empty string, which gets 7 and sorts last.
            list.sortWith { first, second ->
                domainRank(first.domain ?: "").compareTo(domainRank(second.domain ?: ""))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            list = ArrayList()
        }
        return list
    }

    // Sort position of a course domain; unlisted domains go last
    fun domainRank(domain: String): Int {
        // Lower ranks sort first: "sleep" (4) comes before "happiness" (5). Every unlisted domain
        // gets 7, and the stable sort keeps such ties in their original order.
        return when (domain) {
            "happiness" -> 5
            "depression" -> 1
            "stress" -> 3
            "anger" -> 6
            "sleep" -> 4
            "worry" -> 2
            else -> 7
        }
    }

    fun addOrUpdateAccessDate(
        contentId: String?,
        itemType: String,
        collectionId: String?,
        accessDate: Long,
        hasPremiumAccess: Boolean,
        parentId: String,
        type: String?,
        isLibrary: Boolean
    ) {
        // A null id writes nothing.
        if (contentId == null) return
        try {
            // Returns before the write finishes; the write is cancelled if the ViewModel is
            // cleared.
            viewModelScope.launch {
                repository.updateUserProgress(
                    contentId,
                    itemType,
                    collectionId,
                    accessDate,
                    hasPremiumAccess,
                    parentId,
                    type,
                    isLibrary
                )
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun addOrUpdateCompletionStatus(id: String, itemType: String, label: String, parentId: String, isCompleted: Boolean) {
        try {
            if (id.isEmpty()) return
            viewModelScope.launch {
                // The fixed "top_picks" argument follows parentId, so every status written here
                // carries that value whatever the caller passes.
                repository.saveUserProgress(id, itemType, label, parentId, "top_picks", isCompleted)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun syncCollectionsForUser(idsFromTopPicks: List<String>, isPremium: Boolean, doNotAddLearningReviews: Boolean) {
        try {
            // With no signed-in Firebase user nothing is synced and no event is posted.
            val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
            viewModelScope.launch {
                libraryAccessCheckCoroutine(isPremium, idsFromTopPicks, userId, doNotAddLearningReviews)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun postCourseDetails(domain: String?, list: ArrayList<TorleLorMetadata?>, torleLorList: ArrayList<TorleLor?>) {
        try {
            var metadata = TorleLorMetadata()
            var torleLor = TorleLor()
            // The last matching entry wins. With no match, default-constructed objects are posted.
            // A null entry matches a null domain, and its !! throws, so the catch logs and posts
            // nothing.
            list.forEach {
                if (it?.slug == domain) metadata = it!!
            }
            torleLorList.forEach {
                if (it?.domain == domain) torleLor = it!!
            }
            // Setting value directly requires the main thread.
            courseDetailsLiveData.value = SingleUseEvent(Pair(metadata, torleLor))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun fetchRaldaNixResourcesForLibraryDb(B2B_IDENTIFIER: String) {
        // The loading flag is set before the launch. Each page the flow emits posts its non-null
        // items and then loading false, so loading clears after the first page.
        loadingLiveData.postValue(SingleUseEvent(true))
        viewModelScope.launch {
            try {
                repository.latestPostsPager(B2B_IDENTIFIER).collect {
                    raldaNixLiveData.postValue(SingleUseEvent(it.filterNotNull()))
                    loadingLiveData.postValue(SingleUseEvent(false))
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    internal val lazyMetadata = lazy { }
    private val lazyBookmarks = lazy { }
    private val lazyAccessModels = lazy { }

    private var metadataDomainMapping: HashMap<String, String> = HashMap()
    private val metadataSet = HashSet<TorleLorMetadata>()

    /** The short-course chip the course lists filter by; null shows every course. */
    var courseFilter: String? = null

    /** Where the current course filter was set ("all_short_courses", ...). */
    var courseFilterSource: String = ""

    /**
     * Both are set together, so the source always describes the filter currently in force.
     */
    fun setCourseFilter(chip: String?, source: String) {
        courseFilter = chip
        courseFilterSource = source
    }

    internal val TAG: String get() = logTag

    /** The mini courses' names by slug, read once from the stored meta list. */
    var torleLorMetaList: ArrayList<TorleLorInfoMeta> = ArrayList()

    /** The stored meta list's type, for reading it from JSON. */
    val metaListType: java.lang.reflect.Type = object : TypeToken<ArrayList<TorleLorInfoMeta>>() {}.type

    /** Loads the collections of a top-picks chip ([collectionIds]) and posts them. */
    fun loadTopPicksCollectionData(collectionIds: List<Int>) {
        viewModelScope.launch {
            try {
                // Fetches one id at a time, in order. Ids that return null are dropped, so the
                // list can be shorter than the ids. Any exception abandons the whole batch and
                // nothing is posted.
                val collections = collectionIds.mapNotNull { repository.fetchIndividualCollection(it.toString()) }
                collectionsLiveData.postValue(SingleUseEvent(collections))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    fun postBundleEvent(bundle: Bundle, origin: String) {
        bundleLiveData.value = SingleUseEvent(Pair(origin, bundle))
    }

    fun setBookmarkFlag(flag: Boolean, ) {
        // Emits only when there is no event yet or the flag differs from the last event's content,
        // so setting true twice gives a single event.
        if (bookmarkLiveData.value == null || bookmarkLiveData.value?.peekContent() != flag) {
            bookmarkLiveData.value = SingleUseEvent(flag)
        }
    }

    // Asks the library host to open a screen: the origin names the route, the collection is kept for it.
    fun openCollection(collection: LibraryCollection?, origin: String) {
        // The collection is stored before the event. Setting value notifies active observers
        // during the call, so they can already read it.
        currentCollection = collection
        postBundleEvent(Bundle(), origin)
    }

    fun openList(collection: LibraryCollection?, origin: String) {
        openCollection(collection, origin)
    }

    // Marks an item completed for the user, with where it was opened from.
    fun updateItemStatus(id: String, itemType: String, label: String, contentType: String, sourceTag: String) {
        // A blank sourceTag falls back to contentType as the parent: sourceTag "" with contentType
        // "audio" gives "audio". Items handled here are always marked completed.
        addOrUpdateCompletionStatus(id, itemType, label, sourceTag.ifBlank { contentType }, true)
    }

    /** Set when a purchase made from a course screen succeeds. */
    val purchaseCompleted = MutableLiveData<Boolean>()

    /** Titles of the top picks opened from the library, by id; the top picks list marks them played. */
    val stringMap = HashMap<String, String>()
}

/**
 * Reads the user's progress entry for each item id and keeps its access, completion and bookmark
 * state in accessModels and completionStatusMap, then reports completion and clears the loading
 * flag that the collection fetch set.
 */
internal suspend fun LibraryViewModel.libraryAccessCheckCoroutine(
    isPremium: Boolean,
    itemIds: List<String>,
    userId: String,
    doNotAddLearningReviews: Boolean
) {
    try {
        for (itemId in itemIds) {
            // Empty ids get no entry.
            if (itemId.isEmpty()) continue
            // With no stored progress the pair is null, and the model is built from null.
            val access = LibraryCollectionItemAccessModel(repository.fetchUserProgressById(userId, itemId)?.second)
            access.id = itemId
            accessModels[itemId] = access
            completionStatusMap[itemId] = Pair(access.isAccessed, access.isCompleted)
        }
        // Posted only when every id was read without an exception.
        completionLiveData.postValue(SingleUseEvent(true))
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
    // Runs outside the try, so this is posted after success and after a logged failure alike.
    bookmarkLiveData.postValue(SingleUseEvent(false))
}
