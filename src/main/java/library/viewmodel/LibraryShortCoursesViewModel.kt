/*
 * Backs a short-course day list screen. The course's days sit in a snapshot list that Compose
 * observes, and rows are replaced by index when a bookmark changes. Tapping a day records the
 * tapped day, its position and its status in fields, then asks the parent library view model to
 * open the template screen. Access, favourite, completion and day-plan saves are forwarded to the
 * repository inside coroutines on viewModelScope. It also logs a back-click analytics event and
 * decides from one Firebase Realtime Database read whether to trigger the short-course feedback.
 */
package library.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.library.adapter.ObjectProvider
import components.dashboard.utils.DashboardLibraryUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import app.library.viewmodel.LibraryComposeViewModel
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.utils.LogHelper
import course.LibraryRoute
import course.ShortCourseDayItemModel
import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * All progress writes go through the constructor-supplied repository, apart from the direct
 * Firebase read in the feedback check.
 */
class LibraryShortCoursesViewModel(private val repository: LibraryRepository) :
    ViewModel() {

    /**
     * Tag under which exceptions caught in this class are logged.
     */
    val logTag = LogHelper.makeLogTag("LibraryShortCoursesViewModel")
    val torleLorMetadataLiveData = MutableLiveData<List<TorleLorMetadata>>()
    val torleLorListLiveData = MutableLiveData<List<TorleLor>>()
    val accessedItemsLiveData = MutableLiveData<List<Pair<String, UserLibraryItemAccessModel>>>()
    val favouriteIdsLiveData = MutableLiveData<HashSet<String>>()
    lateinit var torleLorMetadataList: List<TorleLorMetadata>
    /**
     * Sent as torleLor_progress in the back-click analytics event.
     */
    var torleLorProgress = 0
    /**
     * Set in onDayPlanItemClick; reading it before any day has been tapped throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentDay: CourseDayModelV1


    /** Domain to list position, by which the course comparator orders short courses. */
    val courseLazy = lazy { HashMap<String, Int>() }
    val typeCodeFirst = 1
    val typeCodeSecond = 2
    /**
     * Stays -1 until a day is tapped, then holds that day's index in mutableEvents.
     */
    var currentPosition: Int = -1
    /**
     * Becomes "completed" or "not_started" from the tapped day's isCompleted flag.
     */
    var status = "not_started"

    /**
     * Built on first access by invoking the ObjectProvider instance and casting the result; the
     * cast throws ClassCastException if the provided object is of another type.
     */
    val lazyCategories = lazy {
        ObjectProvider(6)() as DashboardLibraryUtils
    }

    /**
     * Compose redraws a row when an element of this list is replaced, so rows are swapped for new
     * copies rather than changed in place.
     */
    val mutableEvents: SnapshotStateList<ShortCourseDayItemModel> =
        SnapshotStateList<ShortCourseDayItemModel>()
    /**
     * The same list instance as mutableEvents under a second name, not a copy.
     */
    val events: SnapshotStateList<ShortCourseDayItemModel> = mutableEvents

    /**
     * A null value makes the back-click event fall back to null strings, position 0 and unpaid,
     * and makes toggleBookmark skip the sync.
     */
    var selectedTorleLor: LibraryRoute.LibraryShortCourseDetail? = null


    /**
     * The match is exact and case-sensitive, so "Sleep" and any unknown name both give 7.
     */
    fun getCategoryId(category: String): Int {
        return when (category) {
            "depression" -> 1
            "worry" -> 2
            "stress" -> 3
            "sleep" -> 4
            "happiness" -> 5
            "anger" -> 6
            else -> 7
        }
    }
    /**
     * Records an access to the course without moving its last-access time, since
     * isUpdateLastAccess is false. A null userId ends the coroutine before the repository is
     * called.
     */
    fun addOrUpdateAccessDate(userId: String?, microActivityId: String?, currentTimeStamp: Long, torleLorId: String, isTopicalCourse: Boolean) {
        try {
            viewModelScope.launch {
            repository.updateUserProgress(
                userId ?: return@launch,
                "main_activity",
                microActivityId,
                currentTimeStamp,
                isUpdateLastAccess = false,
                torleLorId,
                "mini_course",
                isTopicalCourse
            )
            }
        } catch (exception: Exception) {
            LogHelper.e(logTag, exception)
        }
    }

    /**
     * A null userId returns before anything is launched. The favourite is synced first, and only
     * then is the stored favourite count read, so the count includes this change.
     */
    fun addOrUpdateTorleLorFavouriteStatus(userId: String?, torleLorId: String, microActivityId: String?, isFav: Boolean, isTopicalCourse: Boolean) {
        if(userId==null) return
                viewModelScope.launch {
                    repository.syncUserProgress(
                        userId,
                        "main_activity",
                        microActivityId,
                        isFav,
                        torleLorId,
                        "mini_course",
                        isTopicalCourse
                    )
                    // A count of 10 passes the check below and offers feedback, 7 does not, and 0
                    // is excluded even though 0 % 5 is 0.
                    val favouritesCount = LibraryRepository.getFavouriteCount()
                    // feedback is offered on every fifth favourite
                    if (favouritesCount != 0 && favouritesCount % 5 == 0) {
                        // The feedback runs in a coroutine of its own, separate from the sync
                        // coroutine.
                        viewModelScope.launch {
                            BookmarkFifthItemCoroutine().showFeedback()
                        }
                    }
                }
    }

    /**
     * An empty uId returns before anything is launched. Otherwise the update is handed unchanged
     * to TorleLorProgressCoroutine.
     */
    fun updateTorleLorCompletion(
        uId: String,
        verticalID: String?,
        torleLorId: String,
        isCompleted: Boolean
    ) {
        try {
            if (uId.isEmpty()) return
            viewModelScope.launch {
                TorleLorProgressCoroutine(
                    repository,
                    uId,
                    verticalID,
                    torleLorId,
                    isCompleted
                ).update()
            }

        } catch (exception: Exception) {
            LogHelper.e(logTag, exception)
        }
    }

    /** The day at [index] of the list was bookmarked or unbookmarked: its row shows [isBookmarked]. */
    fun updateTorleLorCompletion(index: Int, isBookmarked: Boolean) {
        // An index outside the list throws IndexOutOfBoundsException. Only isBookmarked differs in
        // the new copy.
        mutableEvents[index] = mutableEvents[index].copy(isBookmarked = isBookmarked)
    }

    /** The course on screen. */
    val course: LibraryRoute.LibraryShortCourseDetail? get() = selectedTorleLor

    /** The course's days as the day list shows them. */
    val courseItems: SnapshotStateList<ShortCourseDayItemModel> get() = events

    /** Shows [plan] as the course's day list. */
    fun updateDayPlans(plan: List<CourseDayModelV1>) = updateDayPlaList(ArrayList(plan))

    /**
     * A day opened from the list came back: it is marked done and the short-course feedback may
     * follow. [isActivity] and [url] tell what was opened (an activity, or a page at [url]); both
     * complete the day.
     */
    suspend fun onActivityResult(isActivity: Boolean, url: String?) = onPlanActivityResultCoroutine()

    /**
     * Without a signed-in Firebase user nothing is saved. The save runs on Dispatchers.IO.
     */
    fun saveDayPlanList(courseStarted: Boolean, dayPlanList: ArrayList<CourseDayModelV1>){
        val uId = FirebaseAuth.getInstance().currentUser?.uid?:return
        viewModelScope.launch(Dispatchers.IO) {
            DayPlanSaveCoroutine(courseStarted,dayPlanList,repository,uId).save()
        }
    }

    /**
     * isTopicalCourse is sent as false for every course shown here.
     */
    fun sendLibraryCourseBackClickEvent() {
        var params = Bundle()
        params.putString("torleLor", selectedTorleLor?.shortCourseName)
        params.putString("torleLor_chip", selectedTorleLor?.chip)
        params.putInt("torleLor_position_in_list", selectedTorleLor?.position?:0)
        params.putInt("torleLor_progress", torleLorProgress)
        params.putBoolean("paid_torleLor", selectedTorleLor?.isPaid ?: false)
        params.putBoolean("isTopicalCourse", false)
        AnalyticsHelper.logEvent("lib_course_inside_back_click", params)
    }

    /**
     * The decision is made inside a launched coroutine, so this method returns before the database
     * answers.
     */
    fun checkAndShowShortCourseSecondUniqueActivityFeedback(shortCourse: String?) {
        viewModelScope.launch {
        // Bridges the single-value listener to a suspend call. Each path resumes once: false for
        // no signed-in user, a missing snapshot, a cancelled read or any exception, and otherwise
        // the outcome of the checks below.
        val shouldTrigger = suspendCancellableCoroutine { continuation ->
            try {
                val userId = FirebaseAuth.getInstance().currentUser?.uid
                if (userId == null) {
                    continuation.resume(false)
                    return@suspendCancellableCoroutine
                }

                val ref = FirebaseDatabase.getInstance().getReference("userLibraryProgress/$userId")
                ref.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        try {
                            if (!snapshot.exists()) {
                                continuation.resume(false)
                                return
                            }

                            var hasAnyShortCourse = false
                            var hasMoodLift = false
                            var hasSomethingElse = false

                            // The course given as shortCourse is skipped, so only the user's other
                            // courses are counted. A null id is compared as an empty string.
                            for (child in snapshot.child("torleLorMetadata").children) {
                                val lightCourse = child.getValue(TorleLor::class.java) ?: continue
                                if (lightCourse.id?:"" == shortCourse) continue

                                hasAnyShortCourse = true
                                // Any id containing "mood lift" counts as a mood-lift course;
                                // every other id counts as something else.
                                if (lightCourse.id?.contains("mood lift") == true) {
                                    hasMoodLift = true
                                } else {
                                    hasSomethingElse = true
                                }
                            }

                            // Feedback fires when no other course is found, or when every other
                            // course is a mood-lift one. Other ids ["x mood lift"] give true,
                            // while ["a", "x mood lift"] give false.
                            if (!hasAnyShortCourse && !hasMoodLift && !hasSomethingElse) {
                                continuation.resume(true)
                            } else if (hasAnyShortCourse && hasMoodLift && !hasSomethingElse) {
                                continuation.resume(true)
                            } else {
                                continuation.resume(false)
                            }
                        } catch (e: Exception) {
                            continuation.resume(false)
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                        continuation.resume(false)
                    }
                })
            } catch (e: Exception) {
                continuation.resume(false)
            }
        }

        // Delivered immediately, with an empty string as the third argument.
        if (shouldTrigger) {
            FeedbackTriggerManager.handleTrigger(
                type = FeedbackType.SECOND_UNIQUE_SHORT_COURSE_STARTED,
                mode = DeliveryMode.IMMEDIATE,
                ""
            )
        }
        }
    }

    /**
     * Records that a day of the course [domain] was opened now: its progress entry gets
     * [accessDate] as last access, so it shows among the recent activities.
     */
    fun addRecentActivity(contentId: String, label: String, accessDate: Long, domain: String, isFree: Boolean) {
        // Unlike addOrUpdateAccessDate, this passes true for isUpdateLastAccess, so the
        // last-access time moves to accessDate. Failures inside the coroutine are logged.
        viewModelScope.launch {
            try {
                repository.updateUserProgress(contentId, "main_activity", label, accessDate, true, domain, "mini_course", isFree)
            } catch (exception: Exception) {
                LogHelper.e(logTag, exception)
            }
        }
    }

    /**
     * A day of the course [detail] was tapped in the day list: a paid course without an active
     * subscription only says so; otherwise the day becomes the current one (its result is matched
     * to it when the template screen reports back), its opening is recorded among the recent
     * activities and the library screen is asked to open it in the template screen.
     */
    fun onDayPlanItemClick(
        context: Context,
        dayItem: ShortCourseDayItemModel,
        index: Int,
        isSubscriptionActive: Boolean,
        detail: LibraryRoute.LibraryShortCourseDetail,
        parentViewModel: LibraryComposeViewModel
    ) {
        // A locked course only shows the toast; no field changes and nothing is recorded.
        if (detail.isPaid && !isSubscriptionActive) {
            Toast.makeText(context, R.string.library_course_locked, Toast.LENGTH_SHORT).show()
            return
        }
        val day = dayItem.dayModel
        currentDay = day
        currentPosition = index
        // These three fields are set before launching, so they describe the tapped day when its
        // result comes back.
        status = if (day.isCompleted) "completed" else "not_started"
        val contentId = day.content_id
        val domain = detail.mcDomain
        // The access is recorded only when the day has a content id and the course has a domain. A
        // free course is passed as !isPaid.
        if (contentId != null && domain != null) {
            addRecentActivity(contentId, day.content_label ?: "", System.currentTimeMillis(), domain, !detail.isPaid)
        }
        // The course domain is passed both as torleLor and as goalSource, together with the tapped
        // day as day_plan.
        val intent = Intent(context, TemplateActivity::class.java)
            .putExtra("day_plan", day)
            .putExtra("torleLor", domain)
            .putExtra("mcCourse", "generic_library")
            .putExtra("goalSource", domain)
            .putExtra("showAltFeedback", true)
            .putExtra("mcCourseId", "generic_library_id")
        parentViewModel.launchTemplateActivityFromCollection(intent)
    }

    /**
     * Bookmarks or un-bookmarks the day [dayItem] of the course on screen: its row shows the new
     * state at once and the favourite is stored in the user's library progress.
     */
    fun toggleBookmark(dayItem: ShortCourseDayItemModel, context: Context) {
        // indexOf matches by equality, so an item no longer in the list returns silently.
        val index = mutableEvents.indexOf(dayItem)
        if (index == -1) return
        // The new state is the opposite of the state on the tapped item. The row is updated before
        // the toast and the sync.
        val isBookmarked = !dayItem.isBookmarked
        updateTorleLorCompletion(index, isBookmarked)
        Toast.makeText(
            context,
            if (isBookmarked) R.string.toast_bookmarked else R.string.toast_unbookmarked,
            Toast.LENGTH_SHORT
        ).show()
        // Without a content id or a selected course, the row and toast still change but nothing is
        // stored.
        val contentId = dayItem.dayModel.content_id ?: return
        val course = selectedTorleLor ?: return
        viewModelScope.launch {
            try {
                // Failures of the sync are logged only, so the row keeps the new state either way.
                repository.syncUserProgress(
                    contentId, "main_activity", course.mcDomain, isBookmarked,
                    dayItem.dayModel.content_label, "mini_course", !course.isPaid
                )
            } catch (exception: Exception) {
                LogHelper.e(logTag, exception)
            }
        }
    }
}
