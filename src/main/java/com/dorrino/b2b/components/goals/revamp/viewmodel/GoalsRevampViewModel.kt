package com.dorrino.b2b.components.goals.revamp.viewmodel

import goals.revamp.coroutines.UploadReflectionImageJob
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.goals.firestore.GoalsRepository
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.components.goals.revamp.model.GoalTrackStatus
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.model.GoalsCoreValueInfoModel
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.StorageTask
import com.google.firebase.storage.UploadTask
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import goals.revamp.coroutines.FetchActiveGoalCountCoroutine
import goals.revamp.coroutines.GetCalendarStartDate
import goals.revamp.coroutines.GoalTrackPersister
import goals.revamp.coroutines.FetchIndividualActivity
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import goals.revamp.coroutines.GoalAndReflectionLogsLoader

/**
 * State of the goals screens (listing, detail, reflections, core values), shared by the goals
 * activity and its fragments; goals and their tracked days come from [repository].
 */
class GoalsRevampViewModel(application: Application, val repository: GoalsRepository) : AndroidViewModel(application) {

    val logTag: String = LogHelper.makeLogTag("GoalsRevampViewModel")
    val tag: String get() = logTag

    val goalsRepository: GoalsRepository get() = repository

    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val ioContext: CoroutineDispatcher get() = dispatcher

    /** The device's current offset, used to show goal dates. */
    val zoneOffset: ZoneOffset = OffsetDateTime.now().offset
    val datePattern = "dd MMM yyyy"
    var startDateText = ""
    var endDateText = ""

    /** The day the screens show; starts as today. */
    var selectedDate: Date = Calendar.getInstance().time

    /** The goals loaded last, in the order the repository gave them. */
    val goalsList = ArrayList<FirestoreGoal>()
    val goals: List<FirestoreGoal> get() = goalsList

    /** Goals of the core value opened last. */
    val coreValueGoals = ArrayList<FirestoreGoal>()

    /** The goal the caller asked to track, passed in the screen's arguments. */
    var trackedGoal: FirestoreGoal? = null

    /** Id of the goal the user has just edited, so the core value's list fetches it again; "" when none. */
    var editedGoalId: String = ""

    /** Tracked days already loaded, by goal id. */
    val goalDateMap = HashMap<String, List<GoalDateObj>>()

    /** A tracked day (goal id, day) saved but not yet in [goalDateMap]. */
    var pendingPair: Pair<String, GoalDateObj>? = null

    val goalsEvent = MutableLiveData<SingleUseEvent<List<FirestoreGoal>>>()
    val goalEvent = MutableLiveData<SingleUseEvent<FirestoreGoal?>>()
    val resultLiveData = MutableLiveData<SingleUseEvent<FirestoreGoal?>>()
    val reFetchResult = MutableLiveData<SingleUseEvent<Boolean>>()
    val trackUpdateEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    val dateEvent = MutableLiveData<SingleUseEvent<GoalDateObj?>>()
    val reflectionLogsEvent = MutableLiveData<SingleUseEvent<List<GoalDateObj>>>()
    val goalDetailViewEvent = MutableLiveData<SingleUseEvent<Bundle>>()
    val goalsWithActiveCountLiveData = MutableLiveData<SingleUseEvent<ArrayList<CoreValue>>>()
    /** Sends the app feedback the goals screens collect. */
    val feedbackSubmitter = lazy { app.dashboard.savedItems.FeedbackSubmitter() }

    /** The selected day as the analytics events name it, and the day selected before it. */
    var analyticsDate: String = formatAnalyticsDate(selectedDate.time)
    var previousAnalyticsDate: String? = null

    /** The goals loaded for the selected day, and how many of them are tracked as done. */
    val dailyTotalGoalsCount: Int get() = goalsList.size
    val completedGoalsCount: Int get() = goalsList.count { it.trackStatus == GoalTrackStatus.TRACKED }
    val completedGoalsPercentage: Float
        get() = if (dailyTotalGoalsCount == 0) 0f else completedGoalsCount * 100f / dailyTotalGoalsCount

    /** Moves the analytics day to [newTime] (milliseconds), keeping [previousTime] as the day before. */
    /**
     * Marks [goal] on the selected day: 1 clears the day, 2 done, 3 skipped. The day's track
     * document (keyed by the day's start in seconds, as the goal calendar writes it) is written; on
     * success the goal in the list takes the new status and a skip's [skipConfirmationBundle] is
     * logged as "goals_skip_confirmation". The outcome is posted through trackUpdateEvent.
     */
    fun trackGoal(goal: FirestoreGoal, position: Int, value: Int, skipConfirmationBundle: Bundle?) {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        val goalId = goal.goalId ?: return
        viewModelScope.launch(dispatcher) {
            try {
                val day = Calendar.getInstance().apply {
                    time = selectedDate
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val track = GoalDateObj().apply {
                    date = CustomDate().apply { time = day.timeInMillis / 1000 }
                    setVal(value)
                    if (value == 2) completionTimeInSeconds = System.currentTimeMillis() / 1000
                }
                val written = repository.updateTrack(userId, track, goalId, null)
                if (written) {
                    goal.trackStatus = when (value) {
                        2 -> GoalTrackStatus.TRACKED
                        3 -> GoalTrackStatus.SKIPPED
                        else -> GoalTrackStatus.UNTRACKED
                    }
                    skipConfirmationBundle?.let { AnalyticsHelper.logEvent("goals_skip_confirmation", it) }
                }
                trackUpdateEvent.postValue(SingleUseEvent(written))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /** The same change of a goal's day, under the name the goal list's results use. */
    fun updateGoal(goal: FirestoreGoal, position: Int, value: Int, skipConfirmationBundle: Bundle?) =
        trackGoal(goal, position, value, skipConfirmationBundle)

    /** The same change of a goal's day, under the name the goal cards use. */
    fun updateGoalStatus(goal: FirestoreGoal, position: Int, value: Int, skipConfirmationBundle: Bundle?) =
        trackGoal(goal, position, value, skipConfirmationBundle)

    fun updateAnalyticsDates(newTime: Long, previousTime: Long) {
        analyticsDate = formatAnalyticsDate(newTime)
        previousAnalyticsDate = formatAnalyticsDate(previousTime)
    }

    /**
     * The fields every goal event carries: the goal, its status on the selected day, the day and
     * the day's totals (callers remove what an event does not need).
     */
    fun getGoalAnalyticsBundle(goal: FirestoreGoal?): Bundle = Bundle().apply {
        putString("goal_id", goal?.goalId)
        putString("goal_name", goal?.goalName)
        putString(
            "current_status",
            when (goal?.trackStatus) {
                GoalTrackStatus.TRACKED -> "done"
                GoalTrackStatus.SKIPPED -> "skip"
                else -> "none"
            }
        )
        goal?.trackedGoalCount?.let { putInt("goal_track_count", it) }
        putString("date", analyticsDate)
        putInt("daily_total_goals_count", dailyTotalGoalsCount)
        putInt("completed_goals_count", completedGoalsCount)
        putFloat("completed_goals_percentage", completedGoalsPercentage)
    }

    private fun formatAnalyticsDate(timeMillis: Long): String =
        SimpleDateFormat(datePattern, Locale.ENGLISH).format(Date(timeMillis))

    /** The colour resource the goals screen's header takes. */
    val headerColor = MutableLiveData<Int>()

    /** Posted once a [fetchGoals] has finished loading the goals. */
    val goalsLoadedEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    /** A change of the selected day is starting, and the day it changed to. */
    val dateChangeStartedEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    val selectedDateEvent = MutableLiveData<SingleUseEvent<Date>>()

    /** The recommended activity of a goal, fetched by FetchIndividualActivity, to be played. */
    val recommendedActivityEvent = MutableLiveData<SingleUseEvent<RecommendedActivityModel?>>()

    /** Loads the goals again in the view model's scope; they arrive on [goalsEvent]. */
    fun fetchGoals() {
        viewModelScope.launch {
            fetchAllGoals()
            goalsLoadedEvent.postValue(SingleUseEvent(true))
        }
    }

    /** The first day goals may be tracked from (milliseconds), once it is known. */
    val isFetchedCalendarStartDateLiveData = MutableLiveData<SingleUseEvent<Long>>()

    /** The signed-in user's goals as stored, or null without a user or on a failed read. */
    suspend fun fetchFirestoreGoals(): List<FirestoreGoal>? {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return null
        return repository.fetchGoals(userId, Long.MAX_VALUE)
    }

    /** Reloads [goalsList] and posts it on [goalsEvent]. */
    suspend fun fetchAllGoals(): List<FirestoreGoal>? {
        val fetched = fetchFirestoreGoals() ?: return null
        goalsList.clear()
        goalsList.addAll(fetched)
        goalsEvent.postValue(SingleUseEvent(fetched))
        goalListData.postValue(fetched)
        getToppickGoalsData.postValue(fetched)
        return fetched
    }

    /** Posts the first day goals may be tracked from (see [GetCalendarStartDate]). */
    suspend fun getCalendarStartDate() {
        GetCalendarStartDate(this).invoke()
    }

    /** Posts the core values with their active goal counts on [goalsWithActiveCountLiveData]. */
    fun fetchActiveGoalCount() {
        viewModelScope.launch {
            FetchActiveGoalCountCoroutine(this@GoalsRevampViewModel).invoke()
        }
    }

    /** The core values with their active goal counts, as last fetched. */
    val coreValuesData = MutableLiveData<List<CoreValue>>()

    val coreValues: MutableLiveData<List<CoreValue>>
        get() = coreValuesData

    /** The goals as last loaded. */
    val goalList: List<FirestoreGoal>
        get() = goalsList

    /** Posts the goals each time they are loaded. */
    val goalListData = MutableLiveData<List<FirestoreGoal>>()

    /** Posts the goals once the list of goals to pick from is loaded. */
    val getToppickGoalsData = MutableLiveData<List<FirestoreGoal>>()

    /** The goal fetched by [fetchGoalDate]; null when it could not be read. */
    val goalData = MutableLiveData<FirestoreGoal?>()

    /** The names the goal screens observe the view model's events by. */
    val eventLiveData: MutableLiveData<SingleUseEvent<Boolean>>
        get() = goalsLoadedEvent
    val colorLiveData: MutableLiveData<Int>
        get() = headerColor
    val goalSubmittedSuccessfullyLiveData: MutableLiveData<SingleUseEvent<FirestoreGoal?>>
        get() = resultLiveData
    val dateChangedEvent: MutableLiveData<SingleUseEvent<Boolean>>
        get() = dateChangeStartedEvent
    val goalListLiveData: MutableLiveData<List<FirestoreGoal>>
        get() = goalListData
    val goalChangeLiveData: MutableLiveData<FirestoreGoal?>
        get() = goalData
    val goalTrackEvent: MutableLiveData<SingleUseEvent<Boolean>>
        get() = trackUpdateEvent
    val goalClickEvent: MutableLiveData<SingleUseEvent<Boolean>>
        get() = reFetchResult

    /** Posted to close the goals screen's open dialog. */
    val dialogDismissEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    /** Posted to show the feedback card on the goals screen. */
    val feedbackCardEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    /** Posted when a reflection changed, so the goals list redraws. */
    val reflectionEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    /** Posted to scroll the goals list back to the top. */
    val scrollPositionEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    /** The goal detail screen's states: the goal as loaded, and whether it is loading. */
    val goalLoadStatusLiveData: MutableLiveData<FirestoreGoal?>
        get() = goalData
    val loadingLiveData = MutableLiveData<Boolean>()

    /** Events of the goal detail screen. */
    val motivationEventLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    val consecutiveHighMotivationLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    val goalRedirectionLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    val metricEvaluationLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    val createGoalPromptLiveData = MutableLiveData<SingleUseEvent<Boolean>>()

    /** Loads the goal [goalId] for its detail screen (posted on [goalData]) with its reflection logs. */
    fun loadGoalFromDbAndOnResume(goalId: String) {
        fetchGoalDate(goalId, selectedDate.time)
        // The detail screen's goal and reflections list: GoalAndReflectionLogsLoader posts
        // goalEvent, reflectionLogsEvent and goalDetailViewEvent.
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        viewModelScope.launch {
            try {
                coroutineScope { GoalAndReflectionLogsLoader(this@GoalsRevampViewModel, goalId, userId).invoke(this) }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /** Events the goals activity observes. */
    val viewStateData: MutableLiveData<SingleUseEvent<Boolean>>
        get() = goalsLoadedEvent
    val callbackEvent: MutableLiveData<SingleUseEvent<FirestoreGoal?>>
        get() = goalEvent
    val taskEvent: MutableLiveData<SingleUseEvent<Boolean>>
        get() = trackUpdateEvent

    /**
     * [reflectionEvent], as the reflection details screen observes it: true once the reflection
     * shown was removed, so the screen closes (ViewStateObserver kind 14).
     */
    val reflectionDateState: MutableLiveData<SingleUseEvent<Boolean>>
        get() = reflectionEvent

    /** The track day found by GoalDateLookup, the reflection the details screen shows. */
    val reflectionDetailsState: MutableLiveData<SingleUseEvent<GoalDateObj?>>
        get() = dateEvent

    /** Goals of today with a motivational interview waiting, as last counted. */
    var miItemsCount: Int = 0

    /** The selected day at its midnight, to compare with today's. */
    val todayDate: Date
        get() = Calendar.getInstance().apply {
            time = selectedDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

    /** A goal handed back as tracked: it is marked done on the selected day. */
    fun onGoalTracked(goal: FirestoreGoal) =
        trackGoal(goal, goalsList.indexOfFirst { it.goalId == goal.goalId }, 2, null)

    /** Opens [goal] as if it was tapped in the list. */
    fun onGoalSelected(goal: FirestoreGoal) {
        trackedGoal = goal
        goalEvent.value = SingleUseEvent(goal)
    }

    /** Set once the view model is registered with the application. */
    var isRegistered = false

    /** Set while a goal is edited rather than added. */
    var isEditMode = false

    /** The selected day as the goal screens show it (in [datePattern]). */
    var formattedDate: String = ""

    /** The selected day and the one before a change, as analytics reports them. */
    val currentDate: String
        get() = analyticsDate
    val previousDate: String?
        get() = previousAnalyticsDate

    /** The states of a reflection picture's upload. */
    val imageUploadEvent = MutableLiveData<SingleUseEvent<ImageResponse>>()

    val imageUploadResponse: MutableLiveData<SingleUseEvent<ImageResponse>>
        get() = imageUploadEvent

    val iVLiveData: MutableLiveData<SingleUseEvent<ImageResponse>>
        get() = imageUploadEvent

    /** The running picture upload, and every one started, so they can be stopped together. */
    var uploadTask: StorageTask<UploadTask.TaskSnapshot>? = null
    val uploadTasks = ArrayList<StorageTask<UploadTask.TaskSnapshot>>()

    val isInternetAvailable: Boolean
        get() = ConnectionStatusReceiver.isConnected()

    /** Loads the user's goals. */
    fun loadUserData() = fetchGoals()

    /** Loads the goals of [date] (the selected day when null). */
    fun refresh(date: Date?) {
        if (date != null) selectedDate = date
        fetchGoals()
    }

    fun reloadGoals() = refresh(null)

    fun getAnalyticsBundle(goal: FirestoreGoal?): Bundle = getGoalAnalyticsBundle(goal)

    /** Reads the goal [goalId] again; it arrives on [goalData]. */
    fun fetchGoalDate(goalId: String?, date: Long) {
        viewModelScope.launch {
            try {
                val userId = FirebaseAuth.getInstance().currentUser?.uid
                goalData.postValue(repository.fetchGoal(goalId, userId))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                goalData.postValue(null)
            }
        }
    }

    /**
     * Saves the reflection written on the track [goalDate] of the goal [goalId], with the
     * addresses of its pictures; a first reflection is reported to analytics.
     */
    fun setReflection(goalId: String, goalDate: GoalDateObj?, imageUrls: List<String>?, isFirstTime: Boolean, context: Context) {
        val track = goalDate ?: return
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        track.isReflectionAdded = true
        val extra = HashMap<String, Any>()
        if (!imageUrls.isNullOrEmpty()) extra["reflection_images"] = ArrayList(imageUrls)
        viewModelScope.launch {
            try {
                if (repository.updateTrack(userId, track, goalId, extra) && isFirstTime) {
                    val bundle = getGoalAnalyticsBundle(goalsList.find { it.goalId == goalId })
                    bundle.putInt("number_of_images", imageUrls?.size ?: 0)
                    AnalyticsHelper.logEvent("goals_reflection_added", bundle)
                }
                trackUpdateEvent.postValue(SingleUseEvent(true))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /** The goals of the core value [coreValueId] that start this week. */
    fun getThisWeekGoals(coreValueId: String?, amahaActivity: Boolean): ArrayList<FirestoreGoal> =
        ArrayList(coreValueGoals(coreValueId, amahaActivity).filter { it.startDate.time <= endOfWeekSeconds() })

    /** The goals of the core value [coreValueId] that start after this week. */
    fun getComingWeeksGoals(coreValueId: String?, amahaActivity: Boolean): ArrayList<FirestoreGoal> =
        ArrayList(coreValueGoals(coreValueId, amahaActivity).filter { it.startDate.time > endOfWeekSeconds() })

    /** The goals of the core value; activity goals ("activity_*" types) only when [amahaActivity]. */
    private fun coreValueGoals(coreValueId: String?, amahaActivity: Boolean): List<FirestoreGoal> =
        coreValueGoals.filter { goal ->
            goal.isVisible && (coreValueId == null || goal.coreValueId == coreValueId) &&
                (goal.type?.startsWith("activity") == true) == amahaActivity
        }

    /** The last second of this week (weeks end on Sunday), in seconds. */
    private fun endOfWeekSeconds(): Long {
        val end = Calendar.getInstance()
        end.firstDayOfWeek = Calendar.MONDAY
        end.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        if (end.timeInMillis < System.currentTimeMillis()) end.add(Calendar.WEEK_OF_YEAR, 1)
        end.set(Calendar.HOUR_OF_DAY, 23)
        end.set(Calendar.MINUTE, 59)
        end.set(Calendar.SECOND, 59)
        return end.timeInMillis / 1000
    }

    /** A goal of a core value was tapped: it is posted on [goalEvent]. */
    fun onGoalClick(goalId: String?, position: Int) {
        val goal = coreValueGoals.find { it.goalId == goalId } ?: goalsList.find { it.goalId == goalId }
        trackedGoal = goal
        goalEvent.value = SingleUseEvent(goal)
    }

    /** The entry that stands for every goal outside a core value. */
    fun createAllGoalsCoreValue(): CoreValue =
        CoreValue("all_goals", ALL_GOALS_NAME, "", arrayListOf(), arrayListOf(), "en")

    /** Goals still running: visible and with no end date or one not yet passed. */
    fun countActiveGoals(goals: List<FirestoreGoal>): Int {
        val now = Calendar.getInstance().timeInMillis / 1000
        return goals.count { goal ->
            val end = goal.endDate?.time ?: 0L
            goal.isVisible && (end == 0L || end >= now)
        }
    }

    /** The tracked days keyed by their day. */
    fun buildGoalDateMap(tracks: List<GoalDateObj>): HashMap<Date, GoalDateObj> {
        val map = HashMap<Date, GoalDateObj>()
        for (track in tracks) map[track.getmDate()] = track
        return map
    }

    /**
     * The tracked day [date] and the two days before it, taken from [tracks], with the points
     * awarded for tracking [goal] three days in a row; null when one of the three is missing.
     */
    fun createHpGoalDate(tracks: List<GoalDateObj>, date: Date, goal: FirestoreGoal): Pair<ArrayList<GoalDateObj>, GamificationModel>? {
        val map = buildGoalDateMap(tracks)
        val days = ArrayList<GoalDateObj>()
        val cal = Calendar.getInstance().apply { time = date }
        for (i in 0 until 3) {
            days.add(map[cal.time] ?: return null)
            cal.add(Calendar.DATE, -1)
        }
        return Pair(days, GamificationModel(10, "goal_consecutive_3_days", goal.courseName, goal.goalId))
    }

    companion object {
        private const val ALL_GOALS_NAME = "Evergreen Activities"

        /** The stored name of the core value, or the evergreen name when it is not known. */
        fun getCoreValueName(coreValueId: String?): String =
            ApplicationPersistence.getInstance().coreValues.firstOrNull { it.id == coreValueId }?.name
                ?: ALL_GOALS_NAME
    }

    /** The stored name of the core value [coreValueId], as the companion looks it up. */
    fun getCoreValueName(coreValueId: String?): String = Companion.getCoreValueName(coreValueId)

    /** The preset goal [presetGoalId] of the stored core value [coreValueId], if both are known. */
    fun getPresetGoal(coreValueId: String, presetGoalId: String): com.dorrino.b2b.components.goals.revamp.model.PresetGoal? =
        ApplicationPersistence.getInstance().coreValues.firstOrNull { it.id == coreValueId }
            ?.goals?.firstOrNull { it.goalId == presetGoalId }
    /** The goal the detail screen shows; the screen sets it before the goal is read again. */
    var goalId: String? = null

    /** Posted once the goal shown on the detail screen was deleted on the screen it opened. */
    val goalDeletedEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    /** Loads the goals again after one was added, edited or deleted on another screen. */
    fun refreshGoals() = fetchGoals()

    /** Asks the screen to start goals onboarding; the flag tells whether its intro was shown. */
    val goalsOnboardingEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    fun startGoalsOnboarding(introShown: Boolean) {
        goalsOnboardingEvent.postValue(SingleUseEvent(introShown))
    }

    val isNetworkAvailable: Boolean
        get() = isInternetAvailable

    /** Uploads the reflection picture at [imageLink] (a content or file address); its states arrive on imageUploadResponse. */
    suspend fun uploadReflectionImage(imageLink: String) {
        UploadReflectionImageJob(this, android.net.Uri.parse(imageLink)).execute()
    }

    /** Stores the track [goalDate] (with its reflection) of the goal [goalId]; trackUpdateEvent tells whether it was written. */
    fun saveGoal(goalId: String, goalDate: GoalDateObj) {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        viewModelScope.launch {
            try {
                trackUpdateEvent.postValue(SingleUseEvent(repository.updateTrack(userId, goalDate, goalId, null)))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /**
     * Stores the track [goalDate] of the reflection details screen (its reflection just removed);
     * once written, [reflectionEvent] tells that screen to close and the goals list to redraw.
     */
    fun updateTrack(goalId: String, goalDate: GoalDateObj) {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        viewModelScope.launch {
            try {
                val written = repository.updateTrack(userId, goalDate, goalId, null)
                trackUpdateEvent.postValue(SingleUseEvent(written))
                if (written) reflectionEvent.postValue(SingleUseEvent(true))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /** A move to another goal screen, for the listing screen to carry out. */
    val navigationEvent = MutableLiveData<SingleUseEvent<androidx.navigation.NavDirections>>()

    fun navigate(directions: androidx.navigation.NavDirections) {
        navigationEvent.postValue(SingleUseEvent(directions))
    }

    /** Fetches the recommended activity of the goal [goalId]; it arrives on recommendedActivityEvent. */
    fun fetchIndividualActivity(goalId: String) {
        viewModelScope.launch { FetchIndividualActivity(this@GoalsRevampViewModel, goalId)() }
    }

    /** Sends the app feedback [feedback] written on the goals listing; true once it was accepted. */
    suspend fun submitAppFeedback(feedback: String): Boolean {
        val context = getApplication<Application>()
        return feedbackSubmitter.value.submit(feedback, context.packageManager.getPackageInfo(context.packageName, 0))
    }

    /** Shows or hides the loading state on [loadingLiveData]. */
    fun setLoading(isLoading: Boolean) {
        loadingLiveData.value = isLoading
    }

    /** Leaves edit mode, as when the user backs out of an edited reflection. */
    fun resetEditState() {
        isEditMode = false
    }

    /** The days tracked per goal, kept on the device (GoalTrackPersister). */
    val persistence by lazy { com.dorrino.b2b.components.goals.utils.GoalTrackPersistence(getApplication()) }

    /**
     * The goals card of the dashboard: whether goals exist and how to show them. Nothing posts it
     * yet.
     */
    val goalsData = MutableLiveData<SingleUseEvent<app.goals2.GoalsDashboardCardInfo?>>()

    /**
     * The cards of the dashboard's goals carousel, shown while the user has no goals yet: each a
     * line about goals around core values and its picture. The carousel's auto-scroll steps
     * through four pages, so there are four cards.
     */
    fun getCoreValueInfoList(): ArrayList<GoalsCoreValueInfoModel> {
        val context = getApplication<Application>()
        return arrayListOf(
            GoalsCoreValueInfoModel(context.getString(R.string.goals_core_value_info_1), R.drawable.goals_core_value_info_1),
            GoalsCoreValueInfoModel(context.getString(R.string.goals_core_value_info_2), R.drawable.goals_core_value_info_2),
            GoalsCoreValueInfoModel(context.getString(R.string.goals_core_value_info_3), R.drawable.goals_core_value_info_3),
            GoalsCoreValueInfoModel(context.getString(R.string.goals_core_value_info_4), R.drawable.goals_core_value_info_4)
        )
    }

    /** Saves the goal document [goal] as it is (its fields, not a day's track). */
    fun updateGoal(goal: FirestoreGoal) {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        if (goal.goalId == null) return
        viewModelScope.launch(dispatcher) {
            try {
                repository.updateGoal(goal, userId, false)
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /**
     * Records on the device that [goal] was done on the day of [date] (the calendar has already
     * written the track), the way the goal list records its own tracking.
     */
    fun trackGoalOnDate(goal: FirestoreGoal, date: Date) {
        val goalId = goal.goalId ?: return
        val track = GoalDateObj().apply {
            this.date = CustomDate().apply { time = date.time / 1000 }
            setVal(2)
        }
        GoalTrackPersister(goal, track, this, goalId, date.time)()
    }
}
