package app.goals.firestore

import app.goals.notifications.GoalNotificationBuilder
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.persistence.GoalsPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class FirestoreGoalsViewModel(application: Application, internal val repository: GoalsRepository) : AndroidViewModel(application) {

    internal val logTag: String = LogHelper.makeLogTag("FirestoreGoalsViewModel")
    val goalsRepository: GoalsRepository get() = repository

    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Fixed when the view model is created; it does not roll over if the screen stays open past
     * midnight.
     */
    internal val today: Date = Utils.getTodayCalendar().time

    val goalsLiveData = MutableLiveData<List<FirestoreGoal>>()
    val goalLogs = HashMap<String, List<GoalDateObj>>()
    /** Whether the goals' info hint is still to be shown, posted after the visible goals are loaded. */
    internal val weekStates = lazy { MutableLiveData<SingleUseEvent<Boolean>>() }

    val goalsResult = MutableLiveData<List<FirestoreGoal>?>()

    /** Posted once a goal was added and its first log saved. */
    internal val dayStates = MutableLiveData<SingleUseEvent<Boolean>>()
    /** Builds and schedules the goals' reminders. */
    internal val logStates: Lazy<GoalNotificationBuilder> = lazy { GoalNotificationBuilder(application) }

    internal val goalsPersistence: GoalsPersistence = (application.applicationContext as MyApplication).getGoalsPersistence()

    internal val completedDays = ArrayList<Int>()
    internal val missedDays = ArrayList<Int>()
    internal val goalEvents = MutableSharedFlow<Any>()
    internal val logEvents = MutableSharedFlow<Any>()

    val selectedGoal = MutableLiveData<FirestoreGoal?>()
    val dayCount = MutableLiveData<Int?>()
    val loadingState = MutableLiveData<Boolean>()
    val refreshState = MutableLiveData<Boolean?>()
    val selectedDayIndex = MutableLiveData<Int?>()
    val goalResultEvent = MutableLiveData<SingleUseEvent<Pair<Boolean, FirestoreGoal?>>?>()
    val goalLogsLiveData = MutableLiveData<List<HashMap<String, Any>>?>()
    val latestLogEvent = MutableLiveData<SingleUseEvent<Pair<Boolean, HashMap<String, Any>?>>>()
    val resetState = MutableLiveData<Boolean?>()

    var currentGoal: FirestoreGoal? = null

    /** Motivational-interview items open for the goal on screen; sent with the calendar's skip events. */
    var miItemsCount: Int = 0

    fun updateGoal(goal: FirestoreGoal) {
        val currentUser = FirebaseAuth.getInstance().currentUser?.uid ?: return
        val goalId = goal.goalId ?: return
        viewModelScope.launch(ioDispatcher) {
            repository.updateGoal(goal, currentUser, false)
        }
    }

    fun addGoalLog(log: Any, goalId: String) {
        viewModelScope.launch {
            addLogCoroutine(goalId, log)
        }
    }

    fun removeGoalLog(log: Any, goalId: String) {
        viewModelScope.launch {
            deleteLastLogEntryAndAddLogCoroutine(goalId, log)
        }
    }

    // Suspends until the launched save work resumes the continuation; nothing resumes it when user, id or name is missing.
    suspend fun saveGoalAndAwait(goal: FirestoreGoal): FirestoreGoal? {
        return suspendCoroutine { continuation ->
            val isPending = Ref.BooleanRef()
            isPending.element = true
            val userId = FirebaseAuth.getInstance().currentUser?.uid
            val goalId = goal.goalId
            val goalName = goal.goalName

            if (userId == null || goalId == null || goalName == null) {
                return@suspendCoroutine
            }

            viewModelScope.launch(ioDispatcher) {
                model(continuation, goal, userId, goalId, goalName, isPending)
            }
        }
    }

    /**
     * The save behind [saveGoalAndAwait]: stores [goal] as a new goal under [goalId] and resumes
     * [continuation] once, with the goal when it was written and null otherwise.
     */
    private suspend fun model(
        continuation: Continuation<FirestoreGoal?>,
        goal: FirestoreGoal,
        userId: String,
        goalId: String,
        goalName: String,
        isPending: Ref.BooleanRef
    ) {
        val saved = try {
            repository.addGoal(goal, goalId, true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            false
        }
        if (isPending.element) {
            isPending.element = false
            continuation.resume(if (saved) goal else null)
        }
    }

    fun fetchGoals() {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return

        viewModelScope.launch(Dispatchers.IO) {
            goalsResult.postValue(fetchAllLogsGoals(userId))
        }
    }

    /**
     * Loads the goal a template names by its [label] (templates name their goal by id, as
     * fetchIndividualGoal(label) does) and posts it on goalsLiveData as a list, empty when missing.
     */
    fun fetchGoals(label: String) {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        viewModelScope.launch(ioDispatcher) { goalsLiveData.postValue(listOfNotNull(repository.fetchGoal(label, userId))) }
    }

    fun fetchIndividualGoal(goalId: String?) {
        viewModelScope.launch {
            val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return@launch
            val goal = repository.fetchGoal(goalId, userId)
            goalResultEvent.postValue(SingleUseEvent(Pair(goal != null, goal)))
        }
    }

    fun fetchIndividualGoalAndUpdateResultKey(goalId: String?, resultKey: String) {
        viewModelScope.launch {
            val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return@launch

            // The fetch and the result-key write run concurrently; awaitAll returns only once both
            // have finished, and a failure in either propagates to the launch.
            val fetchJob = async {
                val goal = repository.fetchGoal(goalId, userId)
                goalResultEvent.postValue(SingleUseEvent(Pair(goal != null, goal)))
            }

            val updateJob = async {
                // With a loaded goal the key is written through updateGoal; otherwise only the
                // dataTypeKey field is merged into the stored document, leaving its other fields
                // untouched.
                val goal = currentGoal
                if (goal != null) {
                    goal.dataTypeKey = resultKey
                    updateGoal(goal)
                    goal
                } else {
                    suspendCancellableCoroutine<Boolean> { continuation ->
                        val data = HashMap<String, Any>()
                        data["dataTypeKey"] = resultKey
                        FirebaseFirestore.getInstance()
                            .collection("user_tracked_data").document(userId)
                            .collection("user_goals_data").document(goalId)
                            .set(data, SetOptions.merge())
                            .addOnCompleteListener(ResumeBooleanTaskListenerAlt(continuation, repository))
                    }
                }
            }

            awaitAll(fetchJob, updateJob)
        }
    }

    fun fetchIndividualGoalLogs(goalId: String) {
        viewModelScope.launch {
            val userId = FirebaseAuth.getInstance().currentUser?.uid
            goalLogsLiveData.postValue(if (userId != null) {
                repository.fetchGoalLogs(goalId, userId)
            } else null)
        }
    }

    fun fetchLatestGoalLogEntry(goalId: String, isCurrent: Boolean) {
        viewModelScope.launch {
            val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return@launch
            val entry: SingleUseEvent<Pair<Boolean, HashMap<String, Any>?>> =
                repository.fetchLogDocument(userId, goalId, false)?.data?.let {
                    // Copied into a new HashMap so the posted event holds its own map.
                    SingleUseEvent(Pair(true, HashMap(it)))
                } ?: SingleUseEvent(Pair(false, null))
            latestLogEvent.postValue(entry)
        }
    }

    fun resetStates() {
        // postValue applies these asynchronously on the main thread, so observers see the nulls
        // after this call returns.
        dayCount.postValue(null)
        selectedDayIndex.postValue(null)
        goalLogsLiveData.postValue(null)
        resetState.postValue(null)
    }

    /**
     * Goes on from the goal setup with the goal on screen ([currentGoal]): it is saved and its
     * reminder set, as a goal the user confirmed; nothing happens before a goal was loaded.
     */
    fun proceed() {
        val goal = currentGoal ?: return
        updateGoal(goal)
        persistGoal(goal)
    }

    fun persistGoal(firestoreGoal: FirestoreGoal) {
        viewModelScope.launch(ioDispatcher) {
            SetNotificationCoroutine(firestoreGoal)
        }
    }

    fun updateGoalOnActivity(
        userId: String?,
        goalId: String?,
        visible: Boolean,
        notify: Boolean?,
        timestamp: Long?
    ) {
        viewModelScope.launch(ioDispatcher) {
            val goal = repository.fetchGoal(goalId, userId)
            if (goal == null) {
                selectedGoal.postValue(null)
                return@launch
            }

            // Visibility before this update decides how the repository stores the goal.
            val wasHidden = !goal.isVisible
            goal.isVisible = visible
            // Null timestamp or notify leaves the stored value unchanged instead of clearing it.
            timestamp?.let { goal.scheduledDate.setTime(it) }
            notify?.let { goal.notificationScheduled = it }
            repository.updateGoal(goal, userId, wasHidden)
            selectedGoal.postValue(goal)

            // Without a goal type the local scheduled state is not updated, even though the remote
            // goal was.
            goal.type?.let {
                // A null notificationScheduled is treated as not scheduled.
                val shouldNotify = goal.notificationScheduled == true
                goalsPersistence.setGoalScheduled(goalId!!, it, shouldNotify)
            }
        }
    }

    /** Where loading a goal's logs stands: not started, loading, the goal's logs, or failed. */
    sealed class GoalLogsState {
        object Initial : GoalLogsState()
        object Loading : GoalLogsState()
        data class LatestLogForGoal(val logs: List<HashMap<String, Any>>) : GoalLogsState()
        data class Error(val message: String?) : GoalLogsState()
    }

    companion object {
        fun launchGoalUpdate(
            selectedState: Int,
            goal: FirestoreGoal,
            viewModel: FirestoreGoalsViewModel,
            isUpdate :Boolean
        ) {
            // Without a signed-in user nothing is launched and no state is posted.
            val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return

            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                TrackListForWeekCoroutine(goal, viewModel, userId, isUpdate, selectedState).fetch()
            }
        }

        // One flag per date; a date counts as complete when its log value is 2.
        fun buildCompletionFlags(
            goalLogs: List<GoalDateObj>,
            dateList: ArrayList<Calendar>?
        ): ArrayList<Boolean> {
            // Capacity 7 is only an initial size hint; the list grows to match dateList.
            val completionFlags = ArrayList<Boolean>(7)
            // When several logs share a date, the last one in the list wins. Lookups below match
            // on exact Date equality, so dateList entries must carry the same time-of-day as the
            // stored log dates.
            val logMap = goalLogs.associate { it.getmDate() to it.getVal() }

            if (dateList != null) {
                for (day in dateList.withIndex()) {
                    val date = day.value.time
                    // A date with no log, or any value other than 2, gives false; e.g. logs {d1:
                    // 2, d2: 1} over [d1, d2, d3] yield [true, false, false].
                    val isComplete = logMap.containsKey(date) && logMap[date] == 2
                    completionFlags.add(isComplete)
                }
            } else {
                val isComplete = goalLogs.isNotEmpty() && goalLogs[0].getVal() == 2
                completionFlags.add(isComplete)
            }

            return completionFlags
        }
    }

    /** Fetches the goal's latest log entry for a save that waits on it (see fetchLatestGoalLogEntry). */
    fun fetchGoal(goalId: String, isCurrent: Boolean) = fetchLatestGoalLogEntry(goalId, isCurrent)

    /**
     * Tracks today for the goal after a timed activity: the day counts as done (value 2) with its
     * completion time [timeSpent] (epoch seconds), and the counter index and total count of the activity are kept with it. The
     * goal is then posted on selectedGoal (null when it is not found).
     */
    fun updateGoalOnActivity(userId: String, goalId: String, predefinedCounterIndex: Int, totalCount: Int, timeSpent: Long) {
        viewModelScope.launch(ioDispatcher) {
            val goal = repository.fetchGoal(goalId, userId)
            if (goal == null) {
                selectedGoal.postValue(null)
                return@launch
            }
            val day = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val track = GoalDateObj().apply {
                date.setTime(day.timeInMillis / 1000)
                setVal(2)
                setCompletionTimeInSeconds(timeSpent)
            }
            repository.updateTrack(userId, track, goalId, hashMapOf<String, Any>(
                "counter_index" to predefinedCounterIndex,
                "total_count" to totalCount
            ))
            selectedGoal.postValue(goal)
        }
    }
}
