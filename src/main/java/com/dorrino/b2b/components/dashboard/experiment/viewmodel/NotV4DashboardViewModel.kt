/*
 * Builds the state behind a dashboard screen from a view model that starts almost all of its work
 * in the constructor. The constructor launches coroutine jobs on viewModelScope and picks a
 * suggested card from the current course. It also begins the mini-course walk and may schedule
 * notification workers. The UI reads results through StateFlows (recent items, banners, extra
 * items) and LiveData (suggested card, plan-suggested flag, allLoaded). Mini-course loading is a
 * callback chain: fetchMiniCourses either waits for a slug fetch and calls itself again, or parses
 * the persisted lists and hands off to requestTorleLor, which moves one domain index at a time and
 * stops whenever it sends a request. The view model registers itself as a Firebase course listener
 * in init and unregisters in onCleared, so newItemsAdded can recompute the suggested card while
 * the screen is alive.
 */
package com.dorrino.b2b.components.dashboard.experiment.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import callbacks.NpsInitialiseCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedCardItem
import com.dorrino.b2b.model.FirebaseCourseUpdateListener
import com.dorrino.b2b.model.TorleLorInfoMeta
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.NpsPersistence
import com.dorrino.b2b.service.BootReceiverNotificationWorkManager
import com.dorrino.b2b.service.PostLoginNotificationWorkManager
import com.dorrino.b2b.utils.CourseApiUtil
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import dashboard.CourseLoadJob
import dashboard.DashboardLoadJob
import library.viewmodel.FetchLibraryOnDbViewModelRepository as DashboardRepository
import dashboard.FirstLibraryFetch
import dashboard.FourthLibraryFetch
import dashboard.HelpWithItemsLoadJob
import dashboard.InitialLoadJob
import dashboard.LateLoadJob
import dashboard.SecondLibraryFetch
import dashboard.ThirdLibraryFetch
import library.viewmodel.LibraryRepository as DashboardDataSource
import factories.LearningHubFactory
import app.dashboard.course.SubtitleFormatter as PostTypeFormatter
import helpers.SessionChecks
import items.HelpWithItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import app.uimodel.TopBannerCardData
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import notifications.NotificationPromptState as NotificationHelper
import providers.AuxiliaryProvider
import providers.ExtraProvider
import providers.UserProgressProvider
import suppliers.FeatureFlagsSupplier
import suppliers.PlanStateSupplier
import tracker.repository.CheckAndAssignMoodTrackBadge
import java.lang.reflect.Type
import com.dorrino.b2b.utils.checkMcSlugUpdate
import com.dorrino.b2b.utils.sendTorleLorRequest
import com.dorrino.b2b.utils.addAllMiniCourses

/**
 * Takes the repository used by fetchRecent and a data source, and implements
 * FirebaseCourseUpdateListener so course changes reach newItemsAdded.
 */
class NotV4DashboardViewModel(
    val repository: DashboardRepository,
    val dataSource: DashboardDataSource,
    application: Application
) : AndroidViewModel(application), FirebaseCourseUpdateListener {

    var retryCount = 0

    /**
     * Set true only while fetchMiniCourses is waiting on the slug fetch, and false once the lists
     * are parsed; the fetch listener re-runs fetchMiniCourses only while it is true, so a callback
     * that arrives after a successful parse does nothing.
     */
    var mcSlugFetchPending = false

    // ======================================================================
    // Per-Section Loaded Flags
    // ======================================================================

    var libraryLoaded = false
    /**
     * These flags, together with libraryLoaded, are not set in this class; checkAllLoaded sets
     * allLoaded only when all four are true, so any one that stays false keeps allLoaded unset.
     */
    var torleLorMetaLoaded = false
    var progressLoaded = false
    var contentLoaded = false

    val logTag = LogHelper.makeLogTag("NotV4DashboardViewModel")

    val trackerRepository by lazy { tracker.repository.TrackerRevampRepository() }

    /**
     * Each lazy holder takes a supplier object as its initializer, so that supplier runs only on
     * the first .value access and its result is reused afterwards.
     */
    val lazyFeatureFlags = lazy(FeatureFlagsSupplier(1))
    val lazyUserProgress = lazy(UserProgressProvider(3))
    val lazyPlanState = lazy(PlanStateSupplier(3))

    // ======================================================================
    // Top Picks (Action / Resources)
    // ======================================================================

    val lastVisibleItemAccessDate: MutableStateFlow<Long> = MutableStateFlow(0L)
    /**
     * fetchRecent replaces the whole list in one assignment, so collectors see each new list
     * complete; recentItemsFlow is the read-only view of the same state.
     */
    val recentItems: MutableStateFlow<List<NotV4RecentModel>> = MutableStateFlow(emptyList())
    val recentItemsFlow: StateFlow<List<NotV4RecentModel>> = recentItems.asStateFlow()
    /** The top banners the dashboard shows (CheckAndFetchBannersCoroutine fills it). */
    val bannerState: MutableStateFlow<List<TopBannerCardData>> = MutableStateFlow(emptyList())

    // ======================================================================
    // Suggested Card
    // ======================================================================

    val suggestedCard: MutableLiveData<SuggestedCardItem> by lazy { MutableLiveData<SuggestedCardItem>() }
    /**
     * Set to false whenever the suggested card becomes SUGGESTED: through .value in init and
     * through postValue in newItemsAdded.
     */
    val lazyPlanSuggestedLive = lazy { MutableLiveData<Boolean>() }

    // ======================================================================
    // Mini Courses
    // ======================================================================

    val courseApiUtil = CourseApiUtil()
    /**
     * Gson needs these captured Type objects to rebuild ArrayList<String> and
     * ArrayList<TorleLorInfoMeta>, because a plain class literal loses the element type;
     * fetchMiniCourses uses both.
     */
    val arrayListStringType: Type = object : TypeToken<ArrayList<String>>() {}.type
    /**
     * Ordered slug list that requestTorleLor walks by index; fetchMiniCourses replaces it on every
     * successful parse.
     */
    var domains: ArrayList<String> = ArrayList<String>()
    val arrayListMetaType: Type = object : TypeToken<ArrayList<TorleLorInfoMeta>>() {}.type
    var torleLorMetas: ArrayList<TorleLorInfoMeta> = ArrayList<TorleLorInfoMeta>()

    /**
     * Starts as null and is not assigned anywhere in this class.
     */
    val torleLorStatus = MutableLiveData<Pair<Boolean, ArrayList<String>>?>(null)

    val lazyRaldaNix = lazy(LearningHubFactory(4))
    val lazyCourseUtil = lazy { CourseUtil() }

    /**
     * Only ever set to true (by checkAllLoaded); nothing here resets it to false.
     */
    val allLoaded = MutableLiveData<Boolean>()

    val lazyNotificationHelper = lazy { NotificationHelper() }
    val lazyAuxiliary = lazy(AuxiliaryProvider(3))
    /**
     * Read once when the view model is built, so a change to the session's userType later is not
     * reflected.
     */
    val isNotPatient = !SessionChecks.hasValue(SessionManager.Companion, "userType", "patient")
    val showEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    val lazyExtra = lazy(ExtraProvider(3))

    val extraItems: MutableStateFlow<List<Int>> = MutableStateFlow(emptyList())

    init {
        // The four library fetches run only when the stored fetch time is earlier than
        // Utils.getTodayTimeInSeconds(); they run in parallel on IO with no ordering between them.
        val persistanceTime = ApplicationPersistence.getInstance()
            .getLongValue("fetch_library_content_on_db_time", 0L)
        if (persistanceTime < Utils.getTodayTimeInSeconds()) {
            viewModelScope.launch(Dispatchers.IO, block = FirstLibraryFetch(this, null))
            viewModelScope.launch(Dispatchers.IO, block = SecondLibraryFetch(this, null))
            viewModelScope.launch(Dispatchers.IO, block = ThirdLibraryFetch(this, null))
            viewModelScope.launch(Dispatchers.IO, block = FourthLibraryFetch(this, null))
        }

        try {
            val applicationPersistence = ApplicationPersistence.getInstance()
            val appOpenDate = applicationPersistence.getLongValue("app_open_date", 0L)
            // Counts distinct days the dashboard was opened. The first construction on a new day
            // stores the new date and adds one, for example app_open_day 4 becomes 5, and later
            // constructions on the same day leave it unchanged.
            if (appOpenDate != Utils.getTodayCalendar().getTimeInMillis()) {
                applicationPersistence.setLongValue(
                    "app_open_date",
                    Utils.getTodayCalendar().getTimeInMillis()
                )
                val appOpenDay = applicationPersistence.getIntValue("app_open_day", 0)
                applicationPersistence.setIntValue("app_open_day", appOpenDay + 1)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

        try {
            // The try only catches failures of launch itself; an exception thrown inside the job
            // goes to viewModelScope, not to this catch.
            viewModelScope.launch(Dispatchers.Default, block = InitialLoadJob(this, null))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }

        viewModelScope.launch(Dispatchers.Default, block = DashboardLoadJob(this, null))

        try {
            // Registered before the card is chosen so later course updates reach newItemsAdded;
            // onCleared removes it.
            FirebaseSingleton.setFirebaseCourseUpdateListener(this)
            val course = (lazyCourseUtil.value).getCurrentCourse()
            // Priority is no course → NONE, any plan suggestions → SUGGESTED, at least one
            // assessment → RETRY, otherwise ASSESSMENT. For example, 0 plan suggestions and 2
            // assessments gives RETRY. Setting .value directly requires the main thread.
            if (course == null) {
                suggestedCard.value = SuggestedCardItem.NONE
            } else if (course.getPlanSuggested().size > 0) {
                (lazyPlanSuggestedLive.value).value = false
                suggestedCard.value = SuggestedCardItem.SUGGESTED
            } else if (course.getAssessments().size >= 1) {
                suggestedCard.value = SuggestedCardItem.RETRY
            } else {
                suggestedCard.value = SuggestedCardItem.ASSESSMENT
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

        // Starts the mini-course chain; its result arrives later through the CourseApiUtil
        // listeners, not on return.
        fetchMiniCourses()

        try {
            viewModelScope.launch(Dispatchers.Default, block = CourseLoadJob(this, null))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

        viewModelScope.launch(Dispatchers.IO) {
            Utils.updateFirebaseInstanceId()
        }

        try {
            // Workers are scheduled only when the key exists, notification permission is granted
            // and fewer than 3 attempts are stored. For example, 2 attempts enqueues the chain and
            // 3 skips it.
            if (ApplicationPersistence.getInstance().containsKey("login_notif_attempt") &&
                lazyNotificationHelper.value.hasNotificationPermission() &&
                ApplicationPersistence.getInstance()
                    .getIntValue("login_notif_attempt", 0) < 3
            ) {
                val bootReceiverNotificationWorkManager = OneTimeWorkRequest.Builder(
                    BootReceiverNotificationWorkManager::class.java
                ).build()
                val postLoginWorker = OneTimeWorkRequest.Builder(
                    PostLoginNotificationWorkManager::class.java
                ).build()

                val workManager =
                    WorkManager.getInstance(getApplication<Application>().getApplicationContext())
                // beginWith/then makes the boot-receiver worker wait until the post-login worker
                // has finished successfully.
                workManager.beginWith(listOf(postLoginWorker)).then(
                    bootReceiverNotificationWorkManager
                ).enqueue()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

        viewModelScope.launch(Dispatchers.Default, block = LateLoadJob(this, null))

        val user = FirebaseSingleton.user
        // Runs when the flag is missing or not true, including when the user or its config is
        // null; in that case the put is skipped but updateUserOnFirebase is still called.
        if (!(user?.getAppConfig()?.get("trigger_stats_cloud_function") == true)) {
            FirebaseSingleton.user?.getAppConfig()?.put("trigger_stats_cloud_function", true)
            FirebaseSingleton.updateUserOnFirebase()
        }

        // --- Assign the mood track badge if it is missing ---
        CheckAndAssignMoodTrackBadge().assignMoodTrackBadge()

        // --- Initialise Net Promoter Score ---
        NpsPersistence.initialise(NpsInitialiseCallback(this, 4))

        // Empty list handed to HelpWithItemsLoadJob, which receives it along with this view model.
        val helpWithItems = ArrayList<HelpWithItem>()
        viewModelScope.launch(
            Dispatchers.Default,
            block = HelpWithItemsLoadJob(this, helpWithItems, null)
        )
    }

    /**
     * Fetches recent action / resource items from Firebase.
     */
    fun fetchRecent() {
        // As in init, this catch does not see exceptions thrown inside the launched coroutine.
        try {
            viewModelScope.launch(Dispatchers.Default) {
                // Takes only the first emission of the progress flow for the current
                // lastVisibleItemAccessDate, so later changes in the repository do not update
                // recentItems until fetchRecent is called again.
                val tempList = repository.getLibraryProgressFlow(lastVisibleItemAccessDate).first()
                val postTypeFormatter = PostTypeFormatter()
                val newList = ArrayList<NotV4RecentModel>()

                tempList.forEach { item ->
                    // Skip suggested activity items
                    if (item.parentType == "suggested_activity") return@forEach
                    // Skip items with lastAccessedDate == 0
                    if (item.lastAccessedDate == 0L) return@forEach

                    // Resources get a subtext of the formatted post type and duration joined by "
                    // • ", read from the library post with that id. Every other item is labelled
                    // "Activity".
                    if (item.itemType == "resource") {
                        val model = repository.getLibraryPost(item.id!!)
                        item.subText = postTypeFormatter.format(model?.getPost_type()) + " • " + model?.getDuration()
                        newList.add(item)
                    } else {
                        item.subText = "Activity"
                        // Mini courses under top_picks get their subtext set but are dropped from
                        // the list.
                        if (item.itemType == "mini_course" && item.parentType == "top_picks") {
                            LogHelper.i("TAG", "skip")
                        } else {
                            newList.add(item)
                        }
                    }
                }

                // Assigned from Dispatchers.Default; a MutableStateFlow accepts updates from any
                // thread.
                recentItems.value = newList
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    // ======================================================================
    // Suggested Card
    // ======================================================================

    override fun newItemsAdded(itemsAdded: Boolean) {
        // Unlike init, SUGGESTED here needs itemsAdded, at least one assessment and a non-empty
        // plan list. For example, itemsAdded false with plans and assessments gives RETRY.
        try {
            val course = (lazyCourseUtil.value).getCurrentCourse()
            if (course == null) {
                suggestedCard.value = SuggestedCardItem.NONE
            } else if (itemsAdded && course.getAssessments().size >= 1 && !course.getPlanSuggested()
                    .isEmpty()
            ) {
                suggestedCard.value = SuggestedCardItem.SUGGESTED
                (lazyPlanSuggestedLive.value).postValue(false)
            } else if (course.getAssessments().size >= 1) {
                suggestedCard.value = SuggestedCardItem.RETRY
            } else {
                suggestedCard.value = SuggestedCardItem.ASSESSMENT
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    // ======================================================================
    // Mini Courses
    // ======================================================================

    /**
     * Sequential mini-courses fetch orchestrator.
     * 1. Check if slug list is empty → checkMcSlugUpdate → callback → restart
     * 2. Parse arrayListStringType + arrayListMetaType from persistence
     * 3. Call requestTorleLor(0, currentCourseName)
     */
    fun fetchMiniCourses() {
        try {
            // An empty stored slug list means the slugs must be fetched first; the listener then
            // calls fetchMiniCourses again, which takes the else branch once the list is stored.
            if (ApplicationPersistence.getInstance().getStringValue("mc_slug_list") == "") {
                mcSlugFetchPending = true
                // The listener is installed before checkMcSlugUpdate so a completion reported
                // during or after the call is not missed; a failed fetch leaves the chain stopped
                // with mcSlugFetchPending still true.
                courseApiUtil.setTorleLorFetchListener(object : CourseApiUtil.TorleLorFetchUtilInterface {
                    override fun torleLorFetchComplete(success: Boolean) {
                        if (success && mcSlugFetchPending) {
                            fetchMiniCourses()
                        }
                    }
                })
                courseApiUtil.checkMcSlugUpdate(
                    0,
                    getApplication<Application>().getApplicationContext()
                )
            } else {
                mcSlugFetchPending = false
                // Both lists are replaced before the walk starts at index 0, so requestTorleLor
                // always indexes the lists from this parse.
                domains = Gson().fromJson<Any>(
                    ApplicationPersistence.getInstance()
                        .getStringValue("mc_slug_list"), arrayListStringType
                ) as ArrayList<String>
                torleLorMetas = Gson().fromJson<Any>(
                    ApplicationPersistence.getInstance()
                        .getStringValue("mc_meta_list"), arrayListMetaType
                ) as ArrayList<TorleLorInfoMeta>
                requestTorleLor(0, FirebaseSingleton.user?.getCurrentCourseName())
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    /**
     * Recursive sequential mini-course requester.
     * 1. User has no mini-courses → add all mini-courses
     * 2. Domain missing or its plan empty → send request for that domain
     * 3. Otherwise → advance to the next domain; once all are processed,
     *    set the current course's basic mini-course
     */
    fun requestTorleLor(index: Int, courseName: String?) {
        try {
            // A new listener carrying this index and course name replaces the previous one on
            // every step, so a callback resumes from the step that sent the request.
            courseApiUtil.setTorleLorApiListener(TorleLorApiListener(this, courseName, index))

            // Path 1: User has no mini-courses
            val userMiniCourses = FirebaseSingleton.user?.getMiniCourses()
            // Only an empty list takes this path; a null mini-course list falls through to the
            // domain walk.
            if (userMiniCourses != null && userMiniCourses.isEmpty()) {
                ApplicationPersistence.getInstance().setBooleanValue("new_user", true)
                courseApiUtil.setTorleLorInitApiListener(TorleLorInitListener(this))
                // Returns without walking the domains; TorleLorInitListener takes over once the
                // bulk add reports back.
                courseApiUtil.addAllMiniCourses(domains, torleLorMetas)
                return
            }

            if (index < domains.size) {
                val currentMiniCourses = FirebaseSingleton.user?.getMiniCourses()
                // With a null mini-course list the existence check is skipped, and the filter
                // below then returns, ending the walk without a request.
                if (currentMiniCourses != null) {
                    // Check if this domain already exists
                    var domainExists = false
                    // A domain counts as present when any stored mini course has exactly that
                    // domain string.
                    for (mc in currentMiniCourses) {
                        if (mc.getDomain() == domains.get(index)) {
                            domainExists = true
                            break
                        }
                    }

                    if (!domainExists) {
                        val domain = domains.get(index)
                        // Stops the walk here; TorleLorApiListener was given this index and the
                        // course name, so any resume comes from that callback rather than from
                        // this loop.
                        courseApiUtil.sendTorleLorRequest(domain, torleLorMetas)
                        return
                    }
                }

                // Domain exists — check if plan is set
                val mc = FirebaseSingleton.user?.getMiniCourses()
                    ?.filter { mc -> mc.getDomain() == domains.get(index) } ?: return
                // Both halves of the test require an empty plan, so a request is sent for any
                // domain whose first matching entry has no plan, whether or not it starts with
                // "basic".
                if ((mc.get(0).getDomain()!!.startsWith("basic") && mc.get(0).getPlan().size == 0) || (!mc.get(0).getDomain()!!
                        .startsWith("basic") && mc.get(0).getPlan().size == 0)
                ) {
                    val domain = domains.get(index)
                    courseApiUtil.sendTorleLorRequest(domain, torleLorMetas)
                } else {
                    // One recursive call per domain that is already complete, so the call depth
                    // grows with the number of such domains in a row.
                    requestTorleLor(index + 1, courseName)
                }
            } else {
                // All processed — set the current course's basic mini-course
                val currentUser = FirebaseSingleton.user
                // After the last index, the first mini course that belongs to the current course
                // and whose domain starts with "basic" becomes the current one and is pushed to
                // Firebase; if none match, nothing changes.
                val miniCourses = currentUser?.getMiniCourses() ?: emptyList()
                for (mc in miniCourses) {
                    if (mc.getCourse() == FirebaseSingleton.user?.getCurrentCourseName() &&
                        mc.getDomain() != null && mc.getDomain()!!.startsWith("basic")
                    ) {
                        FirebaseSingleton.user?.setCurrentTorleLor(mc.getDomain())
                        FirebaseSingleton.updateUserOnFirebase()
                        break
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onCleared() {
        // Balances the registration made in init so course updates stop reaching this view model
        // once it is cleared.
        FirebaseSingleton.removeFirebaseCourseUpdateListener(this)
    }

    companion object {
        @JvmStatic
        fun checkAllLoaded(model: NotV4DashboardViewModel) {
            if (model.libraryLoaded && model.torleLorMetaLoaded &&
                model.progressLoaded && model.contentLoaded
            ) {
                model.allLoaded.value = true
            }
        }
    }
}
