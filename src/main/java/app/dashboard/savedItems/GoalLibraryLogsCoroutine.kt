package app.dashboard.savedItems

import com.google.firebase.database.FirebaseDatabase
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.logs.model.LogModel
import com.dorrino.b2b.utils.Constants
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import library.viewmodel.UserLibraryAccessListener2
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.suspendCoroutine

/**
 * Collects the library goals, newest first, loads their library progress on the
 * view model's IO dispatcher and posts the logs for goals with a result log slug.
 *
 * Caller-supplied:
 *   - ``viewModel`` (``LibraryLogViewModel`` — sink for results).
 *   - ``userId`` — used for the progress path.
 */
suspend fun fetchFireStoreGoalLibraryLogs(
    goals: List<FirestoreGoal>,
    viewModel: app.dashboard.savedItems.LibraryLogViewModel,
    userId: String
) {
    val logs: MutableList<LogModel?> = ArrayList()
    val libGoals: MutableList<FirestoreGoal> = ArrayList()
    for (goal in goals) {
        // A null source never matches, and the match ignores case, so "Library" and "LIBRARY" both
        // count.
        if (goal?.source.equals("library", false)) {
            libGoals.add(goal)
        }
    }
    val resultLogSlugs = Constants.getResultLogSlugs()
    // Newest lastAdded first; the order of the posted logs follows this sort.
    libGoals.sortWith(GoalLastAddedComparator())

    // A set, so duplicate goal IDs are fetched once; goals with a null goalId are left out of the
    // progress request.
    val goalSlugsSet = HashSet<String>()
    for (lg in libGoals) {
        lg?.goalId?.let { goalSlugsSet.add(it) }
    }
    // The Firebase read is started on the IO dispatcher, and this call suspends until the listener
    // resumes the continuation.
    val progressMap = withContext(viewModel.ioDispatcher) {
        GoalLibraryProgressCoroutine(
            viewModel = viewModel,
            userId = userId,
            sortedGoals = goalSlugsSet
        ).fetch()
    }

    // A null map skips progress, and each log then falls back to the goal name as its value.
    if (progressMap != null) {
        for (g in libGoals.filter { it?.dataTypeKey in resultLogSlugs }) {
            if (g != null) {
                logs.add(
                    if (g.goalId != null && g.dataTypeKey != null) {
                        LogModel(
                            g.goalName, g.goalId!!, g.dataTypeKey!!,
                            progressMap[g.goalId] ?: g.goalName ?: "",
                            true
                        )
                    } else null
                )
            }
        }
        viewModel.logs.postValue(logs)
    } else {
        for (g in libGoals.filter { it?.dataTypeKey in resultLogSlugs }) {
            logs.add(
                if (g != null && g.goalId != null && g.dataTypeKey != null && g.goalName != null) {
                    LogModel(g.goalName, g.goalId!!, g.dataTypeKey!!, g.goalName!!, true)
                } else null
            )
        }
        viewModel.logs.postValue(logs)
    }
}

/**
 * The coroutine body that the library log list starts in its log view model's scope: the goals it
 * was given (the user's goals, FirestoreGoal entries) go through [fetchFireStoreGoalLibraryLogs],
 * which posts their library logs to [viewModel].
 */
class GoalLibraryLogsCoroutine(
    val goals: List<*>,
    val viewModel: app.dashboard.savedItems.LibraryLogViewModel,
    val userId: String,
    val continuation: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        @Suppress("UNCHECKED_CAST")
        val body: suspend () -> Unit = { fetchFireStoreGoalLibraryLogs(goals as List<FirestoreGoal>, viewModel, userId) }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }
}

/**
 * Reads the user's library progress from the Firebase Realtime Database and
 * suspends until the listener resumes with the progress of the given goals.
 *
 * Caller-supplied dependencies:
 *   - ``viewModel`` — provides the repository's log tag.
 *   - ``userId`` — used for the progress path.
 *   - ``sortedGoals`` — set of goal IDs to fetch progress for.
 */
class GoalLibraryProgressCoroutine(
    private val viewModel: app.dashboard.savedItems.LibraryLogViewModel,
    private val userId: String,
    private val sortedGoals: HashSet<String>
) {
    suspend fun fetch(): HashMap<String, String>? {
        val LOG_TAG = viewModel.repository.logTag
        // If the reference lookup throws, the error is only logged and the continuation is never
        // resumed here, so fetch stays suspended.
        @Suppress("UNCHECKED_CAST")
        return suspendCoroutine<Any?> { continuation ->
            try {
                val goalWithProgress = HashMap<String, String?>()
                FirebaseDatabase.getInstance()
                    .getReference("userLibraryProgress/$userId")
                    .addListenerForSingleValueEvent(
                        UserLibraryAccessListener2(continuation, goalWithProgress, sortedGoals)
                    )
            } catch (e: Exception) {
                LogHelper.e(LOG_TAG, e)
            }
        } as HashMap<String, String>?
    }

}

// Orders goals by their lastAdded time, newest first
class GoalLastAddedComparator : Comparator<FirestoreGoal?> {
    override fun compare(o1: FirestoreGoal?, o2: FirestoreGoal?): Int {
        // The arguments are swapped to sort descending: times 200 and 100 give 200 first.
        // compareValues puts a null time before any non-null one, so with the swap, goals missing
        // lastAdded sort last.
        return compareValues(o2?.lastAdded?.time, o1?.lastAdded?.time)
    }
}
