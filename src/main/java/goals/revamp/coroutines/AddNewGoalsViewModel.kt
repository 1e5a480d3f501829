/*
 * Holds the state of the add and edit goal flow and turns the screens' choices into a saved goal
 * with a reminder. Screens fill the shared goal through createCustomGoal and saveGoal. saveGoal
 * then either updates the goal through the repository or hands it to AddCoreValueGoalJob, and
 * setNotificationForFirestoreGoal schedules or cancels its reminder. Results, navigation, page
 * index, toasts and status-bar colour go out as LiveData for the host activity and fragments to
 * observe. pendingGoal keeps the goal as it was before an edit, so getEditGoalSettingFor can list
 * which settings changed.
 */
package goals.revamp.coroutines

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.goals.firestore.GoalsRepository
import app.goals.notifications.GoalNotificationBuilder
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.NotificationGoal
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.components.goals.revamp.utils.GoalBundleFactory
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AddNewGoalsViewModel(application: Application, repository: GoalsRepository) : AndroidViewModel(application) {

    var isEditing: Boolean = false
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val repository = repository
    val logTag = LogHelper.makeLogTag("AddNewGoalsViewModel")
    val coreValuesEvent = MutableLiveData<SingleUseEvent<ArrayList<CoreValue>>>()
    val navigationEvent = MutableLiveData<Triple<androidx.navigation.NavDirections, androidx.navigation.NavOptions?, androidx.navigation.fragment.FragmentNavigator.Extras?>>()
    val pageIndex = MutableLiveData<Int?>()
    /** Steps without a destination (back to the screen before), which the host activity carries out. */
    val stepNavigationEvent = MutableLiveData<com.dorrino.b2b.components.goals.revamp.fragment.NavigationAction>()
    val completionLiveData = MutableLiveData<Boolean>()
    val toastMessage = MutableLiveData<String>()
    val subtitleLiveData = MutableLiveData<String>()
    /**
     * The goal being built or edited. saveGoal, removeGoalSuspend and getEditGoalSettingFor all
     * read and write this one instance.
     */
    var goal : FirestoreGoal = FirestoreGoal()
    /**
     * Makes saveGoal choose between updating an existing goal (true) and running the new-goal job
     * (false).
     */
    var canSave = false
    /**
     * Read from ApplicationPersistence when the view model is created.
     * setNotificationForFirestoreGoal looks up preset notification text in it.
     */
    val coreValues: ArrayList<CoreValue> = ApplicationPersistence.getInstance().coreValues
    /**
     * The builder is created only on the first use of value, so it exists only once a notification
     * is handled.
     */
    val notificationScheduler: Lazy<GoalNotificationBuilder> = lazy { GoalNotificationBuilder(getApplication<Application>()) }
    var goalNameInput = ""
    val savedState: Bundle = Bundle()

    val goalSavedEvent = MutableLiveData<SingleUseEvent<Pair<Boolean, FirestoreGoal?>>>()
    val messageEvent = MutableLiveData<SingleUseEvent<String>>()

    val goalScheduler = GoalBundleFactory()
    /**
     * The goal as it was before editing. getEditGoalSettingFor compares against it and returns an
     * empty list while it is null.
     */
    var pendingGoal: FirestoreGoal? = null

    /** The colour resource the goal screens' status bar takes. */
    val statusBarColor = MutableLiveData<Int>()

    fun setStatusBarColor(colorRes: Int) {
        statusBarColor.value = colorRes
    }

    /** Set when the goals migration intro is still to be shown. */
    var showMigrationIntro = false

    /**
     * postValue lets this be called off the main thread. If several values are posted before the
     * main thread runs, only the latest one reaches observers.
     */
    fun postPageIndex(pageIndex: Int) {
        try {
            this.pageIndex.postValue(pageIndex)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Must run on the main thread because it uses setValue. A success with a goal goes out as a
     * single-use saved event. A failure, or a success with no goal, only marks the flow complete.
     */
    fun onGoalResult(success: Boolean, goal: FirestoreGoal?) {
        if (success && goal != null) {
            this.goalSavedEvent.setValue(SingleUseEvent(Pair(true, goal)))
        } else {
            this.completionLiveData.setValue(true)
        }
    }



    companion object {
        /**
         * Builds the goal's notification and schedules or cancels it on the IO dispatcher,
         * resuming with whether that succeeded.
         */
        suspend fun setNotificationForFirestoreGoal(viewModel: AddNewGoalsViewModel, goal: FirestoreGoal): Boolean {
            // suspendCoroutine connects the launched IO work back to the caller, which stays
            // suspended until one of the resume calls below runs.
            return suspendCoroutine { continuation ->
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    try {
                        var notificationGoal: NotificationGoal? = null

                        // Core-value goals first try the preset's own text, found by matching
                        // coreValueId and then presetGoalId. Any miss along that chain leaves
                        // notificationGoal null, so the builder is used instead.
                        if (goal.isCoreValue == true &&
                            !goal.coreValueId.isNullOrBlank() &&
                            !goal.presetGoalId.isNullOrBlank()
                        ) {

                            val coreValueNotificationData = viewModel.coreValues
                                .firstOrNull { it.id == goal.coreValueId }
                                ?.goals
                                ?.firstOrNull { it.goalId == goal.presetGoalId }
                                ?.let { preset ->
                                    val userName = try {
                                        // A stored first name that is the literal text "null"
                                        // counts as no name, and an error while reading it gives
                                        // an empty name. In both cases "<name>" in the title is
                                        // replaced with nothing.
                                        val name = SessionManager.getInstance().getStringValue("firstName").trim()
                                        if (name != "null") {
                                            SessionManager.getInstance().getStringValue("firstName")
                                        } else ""
                                    } catch (e: Exception) {
                                        ""
                                    }

                                    val title = preset.notificationTitle.replace("<name>", userName)
                                    val body = preset.notificationBody

                                    title to body
                                }

                            if (coreValueNotificationData != null) {
                                // scheduledDate holds epoch seconds, so it is multiplied by 1000
                                // to get milliseconds, e.g. 90 becomes 90000. An empty trackDays
                                // list is passed on as null.
                                notificationGoal = NotificationGoal(
                                    goalId = goal.goalId!!,
                                    goalName = goal.goalName ?: "",
                                    goalType = goal.type ?: "",
                                    courseName = goal.courseName ?: "",
                                    title = coreValueNotificationData.first,
                                    body = coreValueNotificationData.second,
                                    goalScheduleTime = goal.scheduledDate.time * 1000,
                                    notificationType = "activity_notification",
                                    dayTrack = goal.trackDays?.takeIf { it.isNotEmpty() }
                                )
                            }
                        }

                        // Goals that are not core-value goals, or whose preset was not found, take
                        // their notification from the builder.
                        if (notificationGoal == null) {
                            notificationGoal = viewModel.notificationScheduler.value.createNotificationGoal(goal)
                        }

                        // Without a title and a body nothing is scheduled, and the caller gets
                        // false.
                        if (notificationGoal == null || notificationGoal.title.isNullOrBlank() ||
                            notificationGoal.body.isNullOrBlank()
                        ) {
                            continuation.resume(false)
                            return@launch
                        }

                        val type = notificationGoal.notificationType
                        // The flag passed to the scheduler is the opposite of the reminder
                        // setting: it is true when notificationScheduled is false or null.
                        val scheduled = goal.notificationScheduled != true
                        // The two ra types go through the ra scheduling call, and every other type
                        // goes through the plain one.
                        val scheduledSuccess = if (type == "ra_notification" || type == "ra_dynamic") {
                            viewModel.notificationScheduler.value.scheduleRaNotification(notificationGoal, scheduled)
                        } else {
                            viewModel.notificationScheduler.value.scheduleNotification(notificationGoal, scheduled)
                        }

                        // After a successful schedule call, the stored notification list follows
                        // the reminder setting: the goal is added when the reminder is on and
                        // removed by goalId when it is off. If the application is not
                        // MyApplication, this step is skipped but true is still returned.
                        if (scheduledSuccess) {
                            val persistence =
                                (viewModel.getApplication<Application>() as? MyApplication)?.goalsNotificationPersistence
                            if (goal.notificationScheduled == true) {
                                persistence?.addGoal(notificationGoal)
                            } else {
                                persistence?.removeGoal(notificationGoal.goalId)
                            }
                            continuation.resume(true)
                        } else {
                            continuation.resume(false)
                        }

                    } catch (e: Exception) {
                        LogHelper.e(viewModel.logTag, e)

                    }
                }
            }


        }
        /**
         * postValue makes this callable from any thread. goalsState carries the NavOptions and
         * navOptions carries the Extras, and all three reach the observer as one Triple.
         */
        fun postNavigation(viewModel: AddNewGoalsViewModel, argsProvider: androidx.navigation.NavDirections, goalsState: androidx.navigation.NavOptions? = null, navOptions: androidx.navigation.fragment.FragmentNavigator.Extras? = null) {
            try {
                viewModel.navigationEvent.postValue(Triple(argsProvider, goalsState, navOptions))
            } catch (e: Exception) {
                LogHelper.e(viewModel.logTag, e)
            }
        }
        /**
         * Turns an activity frequency into a short label, e.g. "activity_weekly_custom" gives
         * "custom". Any string not listed, including an empty one, gives "daily".
         */
        fun mapFrequency(frequency: String): String {
            return when (frequency) {
                "activity_weekly" -> "weekly"
                "activity_weekly_custom" -> "custom"
                "activity_once" -> "just_once"
                else -> "daily"
            }
        }

    }

    /** [Companion.mapFrequency] for callers that reach it through the view model. */
    fun mapFrequency(frequency: String): String = Companion.mapFrequency(frequency)

    /**
     * Forwards to the companion version, with parameter names that match their types.
     */
    fun postNavigation(
        argsProvider: androidx.navigation.NavDirections,
        navOptions: androidx.navigation.NavOptions? = null,
        extras: androidx.navigation.fragment.FragmentNavigator.Extras? = null
    ) = Companion.postNavigation(this, argsProvider, navOptions, extras)

    /** Asks the host to take [action] (for now, going back one screen). */
    fun postNavigation(action: com.dorrino.b2b.components.goals.revamp.fragment.NavigationAction) {
        stepNavigationEvent.postValue(action)
    }

    /** Asks the host to go [forward] or back, animating [sharedViewMap]'s views when given. */
    fun emitNavigation(forward: Boolean, sharedViewMap: Map<android.view.View, String>?) =
        postNavigation(com.dorrino.b2b.components.goals.revamp.fragment.NavigationAction(forward, sharedViewMap ?: emptyMap()))

    /**
     * Builds a core value with the fixed id "12345", no assets and no goals, taking its name and
     * description from string resources.
     */
    fun createDefaultCoreValue(): CoreValue {
        val course_name = getApplication<Application>().applicationContext.getString(R.string.independent_goals)
        val custom_goal = getApplication<Application>().applicationContext.getString(R.string.custom_goal)
        return CoreValue(id = "12345", name = course_name, description = custom_goal, assets = arrayListOf(), goals = arrayListOf(), language = "en").apply {
            isAmahaActivity = true
        }
    }

    /**
     * The header text id is used only when showHeader is set and headerText is not null; otherwise
     * -1 is used. The footer flag needs both of those as well. E.g. showHeader true, headerText
     * null and showFooter true give -1 and false.
     */
    fun buildDisplayOptions(showHeader: Boolean, showFooter: Boolean, headerText: Int?): androidx.navigation.NavOptions =
        androidx.navigation.NavOptions(
            false,
            false,
            if (showHeader && headerText != null) headerText else -1,
            showHeader && headerText != null && showFooter,
            false,
            2130772005,
            2130772004,
            2130772003,
            2130772006
        )

    /**
     * Fills the goal with the time-frequency screen's choices and saves it (CustomDate already
     * holds the times as epoch seconds). An edited goal (canSave) is updated in place,
     * rescheduled and reported through onGoalResult; a new one goes through AddCoreValueGoalJob.
     */
    fun saveGoal(
        userId: String,
        startDate: CustomDate,
        endDate: CustomDate?,
        lastAdded: CustomDate,
        scheduledDate: CustomDate,
        reminder: Boolean,
        frequency: String,
        trackDays: ArrayList<Int>?
    ) {
        // The goal is filled before the goalId check, so with a null goalId the new values stay on
        // goal but nothing is saved.
        goal.startDate = startDate
        goal.endDate = endDate
        goal.lastAdded = lastAdded
        goal.scheduledDate = scheduledDate
        goal.notificationScheduled = reminder
        goal.type = frequency
        goal.trackDays = trackDays
        val goalId = goal.goalId ?: return
        viewModelScope.launch(ioDispatcher) {
            try {
                // On an update, the reminder is rescheduled only after a successful write, and its
                // result does not change what onGoalResult reports. onGoalResult runs on Main
                // because it calls setValue.
                if (canSave) {
                    val saved = repository.updateGoal(goal, userId, false)
                    if (saved) setNotificationForFirestoreGoal(this@AddNewGoalsViewModel, goal)
                    withContext(Dispatchers.Main) { onGoalResult(saved, goal) }
                } else {
                    // The new-goal path leaves the save, and every step after it, to
                    // AddCoreValueGoalJob.
                    AddCoreValueGoalJob(this@AddNewGoalsViewModel, goalId, endDate).execute()
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /**
     * The settings an edit changed, compared with the copy taken when editing began (pendingGoal):
     * frequency, days, time, start date, end date and reminder. Empty when nothing is being edited.
     */
    fun getEditGoalSettingFor(): List<String> {
        val before = pendingGoal ?: return emptyList()
        val labels = ArrayList<String>()
        if (before.type != goal.type) labels.add("frequency")
        // orEmpty makes a null list and an empty list compare as equal, so a switch between the
        // two is not reported.
        if (before.trackDays.orEmpty() != goal.trackDays.orEmpty()) labels.add("days")
        if (before.scheduledDate.time != goal.scheduledDate.time) labels.add("time")
        if (before.startDate.time != goal.startDate.time) labels.add("start_date")
        if (before.endDate?.time != goal.endDate?.time) labels.add("end_date")
        // A null reminder counts as off. E.g. type "activity_once" changed to "activity_weekly",
        // with reminder going from null to true, gives ["frequency", "reminder"].
        if ((before.notificationScheduled == true) != (goal.notificationScheduled == true)) labels.add("reminder")
        return labels
    }

    fun createCustomGoal(coreValueId: String, goalName: String, presetGoalId: String?) {
        val millis = Calendar.getInstance().timeInMillis
        goal.apply {
            // The id comes from the current time in milliseconds, e.g. 1000 gives "custom_1000".
            // Course id and course name are both set to "independent".
            goalId = "custom_$millis"
            courseId = "independent"
            courseName = "independent"
            this.coreValueId = coreValueId
            isVisible = true
            source = "custom_goal"
            this.goalName = goalName
            this.presetGoalId = presetGoalId
        }
    }

    /** Logs the goal-setting screens as they are shown. */
    val analytics = ScreenTracker()

    /**
     * Holds no state. Each call sends one analytics event with null parameters.
     */
    class ScreenTracker {
        /** Logs [screenName] (e.g. "goals_setting_screen1") as an event of its own. */
        fun trackScreen(screenName: String) {
            app.analytics.AnalyticsHelper.logEvent(screenName, null)
        }
    }
}
