package app.goals.firestore

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.utils.LogHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Reads and writes the user's goals in Firestore: user_tracked_data/{uid}/user_goals_data/{goalId}
 * and, below each goal, one user_goals_track_data document per tracked day (keyed by its time).
 */
class GoalsRepository {

    val tag: String = LogHelper.makeLogTag("GoalsRepository")
    val TAG: String get() = tag

    private fun goals(userId: String): CollectionReference =
        FirebaseFirestore.getInstance().collection("user_tracked_data").document(userId)
            .collection("user_goals_data")

    private fun tracks(userId: String, goalId: String): CollectionReference =
        goals(userId).document(goalId).collection("user_goals_track_data")

    private fun logs(userId: String, goalId: String): CollectionReference =
        goals(userId).document(goalId).collection("user_goals_logs_data")

    /** The task's result, or null when it failed. */
    private suspend fun <T> result(task: Task<T>): T? = suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener {
            if (cont.isActive) cont.resume(if (it.isSuccessful) it.result else null)
        }
    }

    private suspend fun <T> succeeded(task: Task<T>): Boolean = suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(TaskBooleanListener(cont, this))
    }

    /** What [listener] (one of the goal listeners that take any task result) resumes with for the task. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> listen(task: Task<T>, listener: (Continuation<Any?>) -> OnCompleteListener<Any?>): Any? =
        suspendCoroutine { cont -> (task as Task<Any?>).addOnCompleteListener(listener(cont)) }

    suspend fun fetchGoal(goalId: String?, userId: String?): FirestoreGoal? {
        if (goalId == null || userId == null) return null
        val doc = result(goals(userId).document(goalId).get()) ?: return null
        return if (doc.exists()) doc.toObject(FirestoreGoal::class.java) else null
    }

    /** The visible goals that had started by [timestamp] (seconds). */
    suspend fun fetchGoals(userId: String, timestamp: Long): List<FirestoreGoal>? {
        val snapshot = result(goals(userId).whereEqualTo("visible", true).get()) ?: return null
        return getGoalsFromSnapshots(snapshot.documents).filter { it.startDate.time <= timestamp }
    }

    /** All of the signed-in user's goals that belong to the core value. */
    suspend fun fetchGoalsByCoreValueId(coreValueId: String): List<FirestoreGoal>? {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return null
        val snapshot = result(goals(userId).whereEqualTo("coreValueId", coreValueId).get()) ?: return null
        return getGoalsFromSnapshots(snapshot.documents)
    }

    /**
     * The signed-in user's goal made from the activity (its preset id and name), or null when
     * there is none or the read failed.
     */
    suspend fun loadGoal(activityName: String, activityId: String): FirestoreGoal? {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return null
        return suspendCancellableCoroutine { cont ->
            goals(userId).whereEqualTo("presetGoalId", activityId).whereEqualTo("goalName", activityName).get()
                .addOnCompleteListener(GoalFetchListener(cont, this))
        }
    }

    /** As [loadGoal]; with [visibleOnly] a hidden goal counts as none. */
    suspend fun checkGoalExists(activityId: String, activityName: String, visibleOnly: Boolean): FirestoreGoal? =
        loadGoal(activityName, activityId)?.takeIf { !visibleOnly || it.isVisible }

    /** The visible goals that had started by [timestamp] (seconds), paged by [page] through [PaginateGoalsCoroutine]. */
    fun fetchVisibleGoals(userId: String, timestamp: Long, page: MutableStateFlow<Int>): Flow<List<FirestoreGoal>> =
        flow { PaginateGoalsCoroutine(page, goals(userId).whereEqualTo("visible", true), this@GoalsRepository)(this) }
            .map { snapshots -> getGoalsFromSnapshots(snapshots).filter { it.startDate.time <= timestamp } }

    fun getGoalFromSnapshots(snapshots: List<DocumentSnapshot>): FirestoreGoal? =
        snapshots.firstOrNull()?.toObject(FirestoreGoal::class.java)

    private fun getGoalsFromSnapshots(snapshots: List<DocumentSnapshot>): List<FirestoreGoal> =
        snapshots.mapNotNull { it.toObject(FirestoreGoal::class.java) }

    suspend fun fetchCoreValues(): List<CoreValue>? = suspendCancellableCoroutine { cont ->
        FirebaseFirestore.getInstance().collection("goals_core_values").get()
            .addOnCompleteListener(CoreValueListListener(cont))
    }

    /** Adds the goal under [goalId]; false when it is already there or the write fails. */
    suspend fun addGoal(goal: FirestoreGoal, goalId: String, awardPoints: Boolean): Boolean {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return false
        val existing = result(goals(userId).document(goalId).get())
        if (existing == null || existing.exists()) return false
        goal.goalId = goalId
        return succeeded(goals(userId).document(goalId).set(goal))
    }

    /**
     * Stores the goal over its document. A goal that was hidden is written whole; a visible one is
     * merged into what is stored.
     */
    suspend fun updateGoal(goal: FirestoreGoal, userId: String?, wasHidden: Boolean): Boolean {
        val goalId = goal.goalId ?: return false
        if (userId == null) return false
        val doc = goals(userId).document(goalId)
        return succeeded(if (wasHidden) doc.set(goal) else doc.set(goal, SetOptions.merge()))
    }

    /** Deletes the goal and its tracked days; with [keepTracks] the days stay. */
    suspend fun deleteGoal(goal: FirestoreGoal, goalId: String, keepTracks: Boolean): Boolean {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return false
        if (!keepTracks) {
            val deleted = suspendCancellableCoroutine<Boolean> { cont ->
                tracks(userId, goalId).get().addOnCompleteListener(DeleteGoalsTaskListener(cont))
            }
            if (!deleted) return false
        }
        return succeeded(goals(userId).document(goal.goalId ?: goalId).delete())
    }

    /** The goal's tracked days between [startTime] and [endTime] (seconds), both optional. */
    fun fetchGoalLogs(
        page: MutableStateFlow<Int>,
        userId: String,
        goalId: String,
        startTime: Long?,
        endTime: Long?
    ): Flow<List<GoalDateObj>> = flow { PaginateGoalsCoroutine(page, trackQuery(userId, goalId, startTime, endTime), this@GoalsRepository)(this) }
        .map { snapshots -> snapshots.mapNotNull { it.toObject(GoalDateObj::class.java) } }

    fun observeTrackedDates(
        page: MutableStateFlow<Int>,
        goalId: String,
        userId: String,
        startTime: Long,
        endTime: Long
    ): Flow<List<GoalDateObj>> = fetchGoalLogs(page, userId, goalId, startTime, endTime)

    private fun trackQuery(userId: String, goalId: String, startTime: Long?, endTime: Long?): Query {
        var query = tracks(userId, goalId).orderBy("date.time")
        if (startTime != null) query = query.whereGreaterThanOrEqualTo("date.time", startTime)
        if (endTime != null) query = query.whereLessThanOrEqualTo("date.time", endTime)
        return query
    }

    suspend fun fetchTrackDatesInRange(userId: String, goalId: String, startTime: Long?, endTime: Long?): List<GoalDateObj>? {
        @Suppress("UNCHECKED_CAST")
        return listen(trackQuery(userId, goalId, startTime, endTime).get()) { GoalListTaskListener(it, 1) } as List<GoalDateObj>?
    }

    /** The goal's tracked days that carry a reflection. */
    suspend fun fetchGoalReflectionLogs(goalId: String, userId: String): List<GoalDateObj>? {
        @Suppress("UNCHECKED_CAST")
        return listen(tracks(userId, goalId).whereEqualTo("reflectionAdded", true).get()) { GoalListTaskListener(it, 1) } as List<GoalDateObj>?
    }

    /** How many days of the goal are marked done. */
    suspend fun fetchGoalTrackCounts(goalId: String, userId: String): Int? {
        return listen(tracks(userId, goalId).whereEqualTo("val", 2).get()) { GoalCountTaskListener(it, 1) } as Int?
    }

    /** Merges [values] into the day's track document of the signed-in user's goal. */
    suspend fun updateTrack(trackId: String, type: String, goalId: String, values: HashMap<String, Any>): Boolean {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return false
        return succeeded(tracks(userId, goalId).document(trackId).set(values, SetOptions.merge()))
    }

    /** Writes [track] as its day's document (keyed by its time) of [userId]'s goal [goalId], merging [extra] when given. */
    suspend fun updateTrack(userId: String, track: GoalDateObj, goalId: String, extra: HashMap<String, Any>?): Boolean {
        val doc = tracks(userId, goalId).document(track.date.time.toString())
        if (!succeeded(doc.set(track, SetOptions.merge()))) return false
        return extra == null || succeeded(doc.set(extra, SetOptions.merge()))
    }

    /** The goal's tracked days from [startTime] to [endTime] (seconds), for one calendar month. */
    suspend fun getMonthTracks(userId: String, goalId: String, startTime: Long, endTime: Long): List<GoalDateObj>? =
        fetchTrackDatesInRange(userId, goalId, startTime, endTime)

    suspend fun checkGoalTrack(batch: WriteBatch): Boolean = succeeded(batch.commit())

    /**
     * Merges [values] (the motivational interview written on that day and its status) into the
     * track document [trackId] of [userId]'s goal [goalId].
     */
    suspend fun saveMotivationalInterview(trackId: String, userId: String, goalId: String, values: Map<String, Any>): Boolean =
        succeeded(tracks(userId, goalId).document(trackId).set(values, SetOptions.merge()))

    /**
     * The goal's first or last log entry (user_goals_logs_data; ids are zero-padded counters, so
     * they sort in order), or null when it has none or the read failed.
     */
    suspend fun fetchLogDocument(userId: String, goalId: String, first: Boolean): DocumentSnapshot? {
        val documents = result(logs(userId, goalId).get())?.documents ?: return null
        return if (first) documents.minByOrNull { it.id } else documents.maxByOrNull { it.id }
    }

    /** Stores [value] as the goal's log entry [logId]. */
    suspend fun saveLog(goalId: String, value: Any, userId: String, logId: String): Boolean =
        succeeded(logs(userId, goalId).document(logId).set(hashMapOf("value" to value), SetOptions.merge()))

    /** Replaces the goal's log entry [logId] with [logData]. */
    suspend fun replaceLogEntry(goalId: String, logData: HashMap<String, String>, userId: String, logId: String): Boolean =
        succeeded(logs(userId, goalId).document(logId).set(logData))

    /** The goal's log entries in order, each as its stored fields, or null when the read failed. */
    suspend fun fetchGoalLogs(goalId: String, userId: String): List<HashMap<String, Any>>? {
        val documents = result(logs(userId, goalId).get())?.documents ?: return null
        return documents.sortedBy { it.id }.map { HashMap<String, Any>(it.data ?: emptyMap()) }
    }

    /** Commits the log deletions gathered in [batch]. */
    suspend fun deleteLogs(batch: WriteBatch): Boolean = succeeded(batch.commit())

    /**
     * Marks, in user_tracked_data/{uid}/user_goals_stats/{goalStartDate}, when a day of the goal
     * started on [goalStartDate] was last marked done.
     */
    suspend fun recordCompletion(goalStartDate: String): Boolean =
        recordStat(goalStartDate, hashMapOf("last_completed_at" to System.currentTimeMillis()))

    /** Marks when a done day of the goal started on [goalStartDate] was last undone, with the [reason] given. */
    suspend fun recordSkip(goalStartDate: String, reason: String?): Boolean =
        recordStat(goalStartDate, hashMapOf("last_skipped_at" to System.currentTimeMillis(), "skip_reason" to reason))

    private suspend fun recordStat(goalStartDate: String, values: HashMap<String, Any?>): Boolean {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return false
        if (goalStartDate.isEmpty()) return false
        return succeeded(
            FirebaseFirestore.getInstance().collection("user_tracked_data").document(userId)
                .collection("user_goals_stats").document(goalStartDate).set(values, SetOptions.merge())
        )
    }

    /** The user's courses (added for AddGoalTaskListener: the current course names the points award). */
    val courseUtil: Lazy<com.dorrino.b2b.utils.CourseUtil> = lazy { com.dorrino.b2b.utils.CourseUtil() }

    /**
     * Counts the goal added under [goalKey] towards the goal feedback prompt (the counter the goal
     * calendar keeps), unless that feedback was already shown.
     */
    suspend fun checkAndStoreGoalFeedback(goalKey: String) {
        val persistence = com.dorrino.b2b.persistence.ApplicationPersistence.getInstance()
        if (persistence.getBooleanValue("goal_feedback_shown", false)) return
        LogHelper.d(tag, "goal added: $goalKey")
        persistence.setLongValue("goal_feedback_count", persistence.getLongValue("goal_feedback_count", 0) + 1)
    }
}
