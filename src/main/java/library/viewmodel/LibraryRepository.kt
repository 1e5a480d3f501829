/*
 * Reads library content from Firestore, and reads and writes the signed-in user's progress entries
 * in the Realtime Database under userLibraryProgress/<uid>. Firestore reads go through two Query
 * extensions. fetchOnce emits a single result. fetchPage emits the page after a cursor held in a
 * MutableStateFlow and then moves that cursor to the page's last document, so callers keep the
 * cursor between collections. Progress entries sit under push keys and are found by querying their
 * id child; each write path first reads the matching entry, then updates the first match or pushes
 * a new one. Firebase callbacks are turned into suspend functions by resuming a continuation from
 * the listeners.
 */
package library.viewmodel

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class LibraryRepository {

    /**
     * Shared Firestore instance for the query builders below; fetchRecommendedActivity and
     * fetchContentPost call FirebaseFirestore.getInstance() themselves instead.
     */
    internal val firestore = FirebaseFirestore.getInstance()
    /**
     * Tag for LogHelper.e in the instance methods; getFavouriteCount in the companion logs under
     * its own literal tag instead.
     */
    internal val logTag = LogHelper.makeLogTag("LibraryViewModelRepository")

    /**
     * Passes the programme's first six published English posts, ordered by day, to
     * RaldaNixLibraryDbFlow; one query runs per collection.
     */
    fun latestPostsPager(programme: String): Flow<List<RaldaNixModel?>> = RaldaNixLibraryDbFlow(latestPostDocuments(programme))

    private fun latestPostDocuments(programme: String): Flow<List<DocumentSnapshot>> {
        return firestore.collection("content_posts_new")
            .whereEqualTo("programme", programme)
            .whereEqualTo("published", true)
            .whereEqualTo("status", true)
            .whereEqualTo("language", "en")
            .orderBy("day")
            .fetchOnce(limit = 6)
            .map { it.documents }
    }


    /**
     * Runs one query for English templates whose label equals item and returns the whole snapshot,
     * which may hold zero or several documents; a failed query is rethrown to the caller. With a
     * null item, Firestore matches documents whose label is null. Cancelling the caller ends the
     * wait but not the Firestore task itself.
     */
    suspend fun fetchTemplateByLabel(
        item: String?

    ): QuerySnapshot? {
        return suspendCancellableCoroutine { cont ->
            firestore.collection("template_bank")
                .whereEqualTo("label", item)
                .whereEqualTo("language", "en")
                .get()
                .addOnSuccessListener { contentSnapshot ->
                    cont.resume(contentSnapshot)

                }
                .addOnFailureListener { ex ->
                    cont.resumeWithException(ex)
                }
        }
    }


    /**
     * Up to 100 published mini courses, read once and passed to TorleLorMetaFlow.
     */
    fun miniCoursesPager(): Flow<List<TorleLorMetadata?>> = TorleLorMetaFlow(miniCourseDocuments())

    private fun miniCourseDocuments(): Flow<List<DocumentSnapshot>> {
        return firestore
            .collection("mini_courses")
            .whereEqualTo("published", true)
            .fetchOnce(limit = 100)
            .map { it.documents }
    }


    /**
     * The programme's posts as models, one page at the start and one more each time the count of
     * items shown (visibleCount) comes within a page of what has been loaded; it ends when a page
     * comes back empty.
     */
    fun filteredProgrammePostsPager(
        visibleCount: MutableStateFlow<Int>, programme: String, selectedFilters: ArrayList<String>
    ): Flow<List<RaldaNixModel?>> = flow {
        // Cursor for fetchPage, local to one collection of this flow, so every collector starts
        // again from the first post.
        val lastVisibleItem = MutableStateFlow<DocumentSnapshot?>(null)
        var loaded = 0
        var exhausted = false
        // A page loads whenever the visible count gets within PAGE_PREFETCH of the loaded count.
        // Example: with nothing loaded, visible 0 gives 0 + 3 >= 0 and the first page loads; if
        // that page holds 20 posts, nothing more loads until visible reaches 17. takeWhile checks
        // exhausted only when visibleCount emits again, so the flow ends on the first emission
        // after an empty page.
        visibleCount.takeWhile { !exhausted }.collect { visible ->
            if (visible + PAGE_PREFETCH >= loaded) {
                // first() waits for the single emission of the one-shot page query. fetchPage sets
                // no limit, so a page holds every remaining matching post after the cursor.
                val documents = filteredProgrammePostDocuments(lastVisibleItem, programme, selectedFilters).first()
                exhausted = documents.isEmpty()
                loaded += documents.size
                // Each emission is only the new page, not the list so far; documents that fail to
                // convert stay in it as null entries.
                emit(documents.map { document -> document.toObject(RaldaNixModel::class.java)?.apply { id = document.id } })
            }
        }
    }

    private fun filteredProgrammePostDocuments(
        lastVisibleItem: MutableStateFlow<DocumentSnapshot?>, programme: String, selectedFilters: ArrayList<String>
    ): Flow<List<DocumentSnapshot>> {
        // The post_type filter is added only when filters are selected, because Firestore rejects
        // an in filter with an empty list.
        return if (selectedFilters.isEmpty()) {
            // Posts after day 30 are left out; the range filter and the sort are both on day.
            firestore
                .collection("content_posts_new")
                .whereEqualTo("programme", programme)
                .whereEqualTo("published", true)
                .whereEqualTo("status", true)
                .whereEqualTo("language", "en")
                .whereLessThanOrEqualTo("day", 30)
                .orderBy("day")
                .fetchPage(lastVisibleItem)
                .map { it.documents }
        } else {
            firestore
                .collection("content_posts_new")
                .whereEqualTo("programme", programme)
                .whereIn("post_type", selectedFilters)
                .whereEqualTo("published", true)
                .whereEqualTo("status", true)
                .whereEqualTo("language", "en")
                .whereLessThanOrEqualTo("day", 30)
                .orderBy("day")
                .fetchPage(lastVisibleItem)
                .map { it.documents }
        }
    }

    /**
     * Builds the same queries as filteredProgrammePostDocuments, but a null filter list counts as
     * empty. The caller owns the cursor: passing the same lastVisibleItem to each call walks
     * through the pages. An empty page leaves the cursor where it was, so the next call repeats
     * the same query.
     */
    fun programmePostsPager(
        lastVisibleItem: MutableStateFlow<DocumentSnapshot?>, programme: String, selectedFilters: List<String>?
    ): Flow<List<DocumentSnapshot>> {
        return if (selectedFilters.isNullOrEmpty()) {
            firestore
                .collection("content_posts_new")
                .whereEqualTo("programme", programme)
                .whereEqualTo("published", true)
                .whereEqualTo("status", true)
                .whereEqualTo("language", "en")
                .whereLessThanOrEqualTo("day", 30)
                .orderBy("day")
                .fetchPage(lastVisibleItem)
                .map { it.documents }
        } else {
            firestore
                .collection("content_posts_new")
                .whereEqualTo("programme", programme)
                .whereIn("post_type", selectedFilters)
                .whereEqualTo("published", true)
                .whereEqualTo("status", true)
                .whereEqualTo("language", "en")
                .whereLessThanOrEqualTo("day", 30)
                .orderBy("day")
                .fetchPage(lastVisibleItem)
                .map { it.documents }
        }
    }

    /**
     * The programme's posts as models, for the resources screen, each page following the last;
     * progress counts the posts fetched so far.
     */
    @JvmName("programmeModelsPager")
    fun programmePostsPager(
        progress: MutableStateFlow<Int>, activityId: String, tags: List<String>?
    ): Flow<List<RaldaNixModel>?> =
        programmePostsPager(MutableStateFlow<DocumentSnapshot?>(null), activityId, tags).map { documents ->
            progress.value = progress.value + documents.size
            // Documents that do not convert are dropped, but progress has already grown by the
            // full document count.
            documents.mapNotNull { document -> document.toObject(RaldaNixModel::class.java)?.apply { id = document.id } }
        }

    /**
     * Returns published English collections of the given type whose config array contains variant
     * and whose position is at least 1, sorted by position. The range and the sort share the
     * position field. A null collectionType matches documents whose collectionType is null.
     */
    fun libraryPager(collectionType: String?, variant: String): Flow<List<LibraryCollection>> {
        return firestore
            .collection("library_collection")
            .whereEqualTo("collectionType", collectionType)
            .whereEqualTo("published", true)
            .whereEqualTo("language", "en")
            .whereArrayContains("config", variant)
            .whereGreaterThanOrEqualTo("position", 1L)
            .orderBy("position")
            .fetchOnce()
            .map { snapshot -> snapshot.documents.mapNotNull { it.toObject(LibraryCollection::class.java) } }
    }

    /** Every published collection of this type and variant, read once. */
    suspend fun getAllContent(itemType: String?, variant: String): List<LibraryCollection> =
        libraryPager(itemType, variant).first()

    /**
     * Queries by document id instead of reading the document directly, so the result is a snapshot
     * with zero or one document; failures are rethrown. Built on suspendCoroutine, so the wait
     * cannot be cancelled from the caller.
     */
    suspend fun fetchLibraryCollection(
        itemId: String
    ): QuerySnapshot? = suspendCoroutine { cont ->
        firestore
            .collection("library_collection")
            .whereEqualTo(FieldPath.documentId(), itemId)
            .get()
            .addOnSuccessListener { snapshot ->
                cont.resume(snapshot)
            }
            .addOnFailureListener { ex ->
                cont.resumeWithException(ex)
            }
    }

    /** The collection stored under itemId, with its document id, or null when there is none. */
    suspend fun fetchIndividualCollection(itemId: String): LibraryCollection? {
        // A null snapshot and an empty result both lead to null here.
        val document = fetchLibraryCollection(itemId)?.documents?.firstOrNull() ?: return null
        // The model's id is overwritten with the Firestore document id.
        return document.toObject(LibraryCollection::class.java)?.apply { id = document.id }
    }

    /** Removes the signed-in user's progress entries for one content item; resolves either way. */
    suspend fun deleteContent(contentId: String): Unit = suspendCoroutine { cont ->
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        // With no signed-in user there is nothing to delete, so the call returns at once.
        if (userId == null) {
            cont.resume(Unit)
            return@suspendCoroutine
        }
        FirebaseDatabase.getInstance().getReference("userLibraryProgress/$userId")
            .orderByChild("id").equalTo(contentId)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Every entry whose id child matches is removed, not only the first. The
                    // removals are started but not awaited, so the call can return before they
                    // finish.
                    snapshot.children.forEach { it.ref.removeValue() }
                    cont.resume(Unit)
                }

                override fun onCancelled(error: DatabaseError) {
                    // A cancelled read also resumes normally, so callers cannot tell a failed
                    // delete from a successful one.
                    cont.resume(Unit)
                }
            })
    }

    /**
     * Looks up the first of the user's entries whose id child equals itemId. It returns null when
     * none matches, when the entry cannot be read as the model, or when the read is cancelled.
     * Unlike the other progress calls, the user id is passed in rather than taken from
     * FirebaseAuth.
     */
    suspend fun fetchUserProgressById(
        userId: String, itemId: String
    ): Pair<String, UserLibraryItemAccessModel>? = suspendCoroutine { cont ->
        try {
            val ref = FirebaseDatabase.getInstance().getReference("userLibraryProgress/$userId")

            ref.orderByChild("id").equalTo(itemId).addListenerForSingleValueEvent(object :
                    ValueEventListener {

                    override fun onDataChange(snapshot: DataSnapshot) {
                        val result = if (snapshot.exists()) {

                            snapshot
                                .children
                                .firstOrNull()
                                ?.getValue(UserLibraryItemAccessModel::class.java)
                        } else {

                            null
                        }

                        // The entry comes back paired with the id it was looked up by.
                        cont.resume(result?.let { Pair(itemId, it) })
                    }

                    override fun onCancelled(error: DatabaseError) {

                        cont.resume(null)
                    }
                })
        } catch (e: Exception) {

            LogHelper.e(logTag, e)
        }
    }

    /**
     * Resolves with null when no user is signed in or when setting up the query throws. Otherwise
     * ProgressUpdateListener reads the matching entry, writes it back changed or pushes a new one,
     * and resumes with the model it wrote.
     */
    suspend fun updateUserProgress(
        itemId: String,
        itemType: String,
        label: String?,
        accessDate: Long,
        isUpdateLastAccess: Boolean,
        parentId: String?,
        parentType: String?,
        free: Boolean,
    ): UserLibraryItemAccessModel? =
        suspendCoroutine { continuation ->
            try {
                val userId = FirebaseAuth.getInstance().currentUser?.uid
                if (userId == null) {
                    continuation.resume(null)
                    return@suspendCoroutine
                }

                val itemRef = FirebaseDatabase.getInstance().getReference("userLibraryProgress/$userId")

                // Entries live under push keys, so the item is found by its id child rather than
                // by key.
                val query = itemRef.orderByChild("id").equalTo(itemId)

                query.addListenerForSingleValueEvent(
                    ProgressUpdateListener(
                        itemRef,
                        itemId,
                        itemType,
                        label,
                        accessDate,
                        isUpdateLastAccess,
                        parentId,
                        parentType,
                        free,
                        continuation
                    )
                )

            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                continuation.resume(null)
            }
        }

    /**
     * Records that the user started an item: a fresh entry is built with start and last access set
     * to now and not completed, then written. Resolves with null when no user is signed in.
     */
    suspend fun saveUserProgress(
        itemId: String,
        itemType: String,
        label: String,
        parentId: String?,
        parentType: String,
        expertVideo: Boolean
    ): UserLibraryItemAccessModel? =
        suspendCoroutine { cont ->
            try {
                val uid = FirebaseAuth.getInstance().currentUser?.uid
                if (uid == null) {
                    cont.resume(null)
                    return@suspendCoroutine
                }

                val ref =
                    FirebaseDatabase.getInstance().getReference("userLibraryProgress/$uid")

                ref.orderByChild("id").equalTo(itemId)
                    .addListenerForSingleValueEvent(object : ValueEventListener {

                        override fun onDataChange(snapshot: DataSnapshot) {
                            // now is read once, so the start date and the last access date of the
                            // new entry are equal.
                            val now = System.currentTimeMillis()

                            val entry = UserLibraryItemAccessModel(
                                id = itemId,
                                itemType = itemType,
                                label = label,
                                lastAccessedDate = now,
                                startDate = now,
                                isCompleted = false,
                                expertVideo = expertVideo,
                                parentId = parentId, parentType = parentType
                            )

                            // An existing entry is replaced whole by the fresh one, so its earlier
                            // start date and completion are overwritten. The entry is queried a
                            // second time to get its ref, and only the first match is replaced.
                            if (snapshot.exists()) {
                                ref.orderByChild("id").equalTo(itemId)
                                    .addListenerForSingleValueEvent(object :
                                            ValueEventListener {
                                            override fun onDataChange(snap: DataSnapshot) {
                                                snap.children.firstOrNull()?.ref?.setValue(entry)
                                                    ?.addOnCompleteListener {
                                                        cont.resume(entry)
                                                    }
                                            }

                                            override fun onCancelled(error: DatabaseError) {}
                                        })
                            } else {
                                // push() creates a new key; the call resumes once the write
                                // completes, whether it succeeded or not.
                                ref.push().setValue(entry).addOnCompleteListener {
                                    cont.resume(entry)
                                }
                            }
                        }

                        override fun onCancelled(error: DatabaseError) {}
                    })

            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }


    /**
     * Updates an entry's last access date and favourite flag on the IO dispatcher, or creates the
     * entry if it is missing. Returns without doing anything when no user is signed in, and logs
     * failures instead of throwing.
     */
    suspend fun syncUserProgress(
        activityId: String,
        type: String,
        parentId: String?,
        isFavourite: Boolean,
        label: String?,
        parentType: String,
        isFree: Boolean
    ) {
        try {
            withContext(Dispatchers.IO) {
                val userId = FirebaseAuth.getInstance().currentUser?.uid
                if (userId == null) return@withContext

                val ref =
                    FirebaseDatabase.getInstance().getReference("userLibraryProgress/$userId")
                val now = System.currentTimeMillis()

                // Suspends until the write completes, so the update is finished when this function
                // returns.
                suspendCancellableCoroutine<Unit> { cont ->
                    ref.orderByChild("id").equalTo(activityId)
                        .addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                if (snapshot.exists()) {
                                    val existing = snapshot.children.firstOrNull()
                                        ?.getValue(UserLibraryItemAccessModel::class.java)

                                    // Only last access, favourite and start date change. startDate
                                    // keeps its first value unless it is 0; for example, a stored
                                    // 1000 stays 1000, while a stored 0 becomes now.
                                    val updated = existing?.copy(
                                        lastAccessedDate = now,
                                        isFavourite = isFavourite,
                                        startDate = if (existing.startDate != 0L) existing.startDate else now
                                    )

                                    snapshot.children.firstOrNull()?.ref?.setValue(updated)
                                        ?.addOnCompleteListener { cont.resume(Unit) {} }
                                } else {
                                    // A new entry takes the caller's type, label, parent and free
                                    // flag, with start and last access both set to now.
                                    ref.push().setValue(
                                        UserLibraryItemAccessModel(
                                            id = activityId,
                                            itemType = type,
                                            label = label,
                                            lastAccessedDate = now,
                                            startDate = now,
                                            isCompleted = false,
                                            isFavourite = isFavourite,
                                            isFree = isFree, parentId = parentId, parentType = parentType
                                        )
                                    ).addOnCompleteListener { cont.resume(Unit) {} }
                                }
                            }

                            override fun onCancelled(error: DatabaseError) {}
                        })
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Marks the user's progress node keepSynced, so the Realtime Database client keeps a local
     * copy of it up to date. It then reads the node once and writes an empty list when it has no
     * children. Does nothing when no user is signed in.
     */
    fun ensureProgressNode() {
        try {

            val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
            val ref = FirebaseDatabase.getInstance().getReference("userLibraryProgress/$uid")
            ref.keepSynced(true)
            ref.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (!snapshot.exists() || !snapshot.hasChildren()) {
                        ref.setValue(arrayListOf<Any>())
                    }
                    ref.removeEventListener(this) // ✅ remove it immediately
                }

                override fun onCancelled(error: DatabaseError) {}
            })
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Emits one page per collection of the user's entries ordered by lastAccessedDate, newest
     * first. The cursor holds the oldest date returned so far: null starts from the newest entry,
     * and any other value reads only entries strictly older than it.
     */
    fun userProgressPager(
        lastVisibleItemAccessDate: MutableStateFlow<Long?>, pageSize: Int
    ): Flow<List<UserLibraryItemAccessModel>> {
        val itemRef: DatabaseReference =
            FirebaseDatabase.getInstance().getReference("userLibraryProgress/${FirebaseAuth.getInstance().currentUser?.uid}")
        return flow {
            // Pages backwards through the entries, newest access first
            val lastAccessDate = lastVisibleItemAccessDate.value
            val query = if (lastAccessDate == null) {
                // limitToLast takes the newest pageSize entries, which arrive oldest first, hence
                // the reversal below. Example: with dates 10 to 50 and pageSize 3, the query
                // returns 30, 40, 50, the page is emitted as 50, 40, 30, and the cursor becomes
                // 30.
                itemRef.orderByChild("lastAccessedDate").limitToLast(pageSize)
            } else {
                // endBefore compares numerically and takes a Double, so the Long cursor is
                // converted.
                itemRef.orderByChild("lastAccessedDate").endBefore(lastAccessDate.toDouble())
                    .limitToLast(pageSize)
            }
            val snapshot = query.get().await()
            val models = snapshot.children.mapNotNull { it.getValue(UserLibraryItemAccessModel::class.java) }.reversed()
            // An empty page leaves the cursor unchanged.
            models.lastOrNull()?.lastAccessedDate?.let { lastVisibleItemAccessDate.value = it }
            emit(models)
        }
    }

    /**
     * Matches on the stored _id field, not on the Firestore document id, and returns the first
     * match as a model, or null when nothing matches.
     */
    suspend fun fetchRecommendedActivity(activityId: String): RecommendedActivityModel? = suspendCoroutine { cont ->
        try {
            FirebaseFirestore.getInstance().collection("recommended_activity_data")
                .whereEqualTo("_id", activityId).get().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // On success the result is returned, and an unsuccessful task resumes with
                        // an exception.
                        cont.resume((task.result as QuerySnapshot?)?.documents?.firstOrNull()?.toObject(RecommendedActivityModel::class.java))
                    } else {
                        // A failed task may carry no exception, so a generic one is thrown in that
                        // case.
                        val error = task.exception ?: Exception("Unknown Firestore error")
                        cont.resumeWithException(error)
                    }
                }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Looks the post up by document id and returns it with that id set; returns null when nothing
     * matches, and rethrows a failed query.
     */
    suspend fun fetchContentPost(contentPostId: String): RaldaNixModel? = suspendCoroutine { cont ->
        try {
            FirebaseFirestore.getInstance().collection("content_posts_new")
                .whereEqualTo(FieldPath.documentId(), contentPostId).get().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The post is the first matching document, carrying its document id.
                        val document = (task.result as QuerySnapshot?)?.documents?.firstOrNull()
                        cont.resume(document?.toObject(RaldaNixModel::class.java)?.apply { id = document.id })
                    } else {
                        val error = task.exception ?: Exception("Unknown Firestore error")
                        cont.resumeWithException(error)
                    }
                }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    // Emits the query result once; a negative limit fetches every matching document
    private fun Query.fetchOnce(limit: Long = -1L): Flow<QuerySnapshot> = flow {
        // A limit of 0 also falls through to the unlimited query.
        val limitedQuery = if (limit > 0) limit(limit) else this@fetchOnce
        emit(limitedQuery.get().await())
    }

    // Emits the next page, continuing after the last document of the previous one
    private fun Query.fetchPage(lastVisibleItem: MutableStateFlow<DocumentSnapshot?>): Flow<QuerySnapshot> = flow {
        val lastDocument = lastVisibleItem.value
        val pageQuery = if (lastDocument != null) startAfter(lastDocument) else this@fetchPage
        val snapshot = pageQuery.get().await()
        // The cursor moves only when the page is not empty; the same MutableStateFlow must be
        // passed to the next call to continue after this page.
        snapshot.documents.lastOrNull()?.let { lastVisibleItem.value = it }
        emit(snapshot)
    }


    /** How many of the user's progress entries are favourites, read on the IO dispatcher. */
    suspend fun runOnIoContext(): Int = getFavouriteCount()

    companion object {
        /** Items left to show before the resources pager loads its next page. */
        private const val PAGE_PREFETCH = 3

        // Queries the user's entries whose favourite child is true, on the IO dispatcher, and
        // resumes with a count built from the result. Returns 0 when no user is signed in, when
        // the read is cancelled, or when setting up the query throws.
        suspend fun getFavouriteCount() = withContext(Dispatchers.IO) {
            try {
                suspendCancellableCoroutine<Int> { cont ->
                    val userId = FirebaseAuth.getInstance().currentUser?.uid
                    if (userId == null) {
                        cont.resume(0) {}
                        return@suspendCancellableCoroutine
                    }

                    FirebaseDatabase.getInstance().getReference("userLibraryProgress/$userId").orderByChild("favourite").equalTo(true)
                        .addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                cont.resume(snapshot.childrenCount.toInt() + ((snapshot.child("favourite").value as? Boolean ?: false).takeIf { snapshot.child("favourite").exists() }
                                        ?.let { 1 } ?: 0)) { _ -> }
                            }

                            override fun onCancelled(error: DatabaseError) {
                                LogHelper.e("LibraryViewModel", "getFavouriteCount cancelled", error.toException())
                                cont.resume(0) {}
                            }
                        })
                }
            } catch (e: Exception) {
                LogHelper.e("LibraryViewModel", "getFavouriteCount failed", e)
                0
            }
        }
    }

    /**
     * Copies a course plan item's favourite and completed marks into the user's progress: the
     * entry with [itemId] is updated, or created with the course ([parentId]) as its parent.
     */
    suspend fun updateUserLibraryProgress(
        itemId: String,
        label: String,
        isFavourite: Boolean,
        isCompleted: Boolean,
        parentId: String,
        isFree: Boolean
    ) {
        try {
            // Runs the read and the write on the IO dispatcher and waits for the write to
            // complete; a cancelled read resumes without writing anything.
            withContext(Dispatchers.IO) {
                val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return@withContext
                val ref = FirebaseDatabase.getInstance().getReference("userLibraryProgress/$userId")
                suspendCancellableCoroutine<Unit> { cont ->
                    ref.orderByChild("id").equalTo(itemId)
                        .addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                // Only the first entry with this id is used. Its other fields are
                                // kept, and only the favourite and completed marks are replaced. A
                                // missing entry is created with item type activity and parent type
                                // suggested_activity, with no access dates passed. The entry is
                                // written to the existing entry's ref, or to a new push key when
                                // there is none.
                                val existing = snapshot.children.firstOrNull()
                                val entry = existing?.getValue(UserLibraryItemAccessModel::class.java)
                                    ?.copy(isFavourite = isFavourite, isCompleted = isCompleted)
                                    ?: UserLibraryItemAccessModel(
                                        id = itemId,
                                        itemType = "activity",
                                        label = label,
                                        isFavourite = isFavourite,
                                        isCompleted = isCompleted,
                                        isFree = isFree,
                                        parentId = parentId,
                                        parentType = "suggested_activity"
                                    )
                                (existing?.ref ?: ref.push()).setValue(entry)
                                    .addOnCompleteListener { cont.resume(Unit) {} }
                            }

                            override fun onCancelled(error: DatabaseError) {
                                cont.resume(Unit) {}
                            }
                        })
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * The user's progress entries as recent-activity rows, newest access first: one page read
     * when collected, older than [lastAccessDate] when it is set (0 reads from the newest).
     */
    fun getLibraryProgressFlow(lastAccessDate: MutableStateFlow<Long>): Flow<List<NotV4RecentModel>> =
        userProgressPager(MutableStateFlow(lastAccessDate.value.takeIf { it > 0L }), 200)
            .map { page -> page.map { NotV4RecentModel(it) } }

    /** The library post (article, audio, video) with [postId], or null when there is none. */
    suspend fun getLibraryPost(postId: String): RaldaNixModel? = fetchContentPost(postId)
}
