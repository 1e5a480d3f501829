package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.goals.model.GoalDateObj
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * [OnCompleteListener] that bridges Firestore task results to a [Continuation].
 *
 * @param kind   0 = resume with the task's success as Boolean
 *               otherwise = resume with ArrayList<GoalDateObj>? read from the query result
 */
class GoalListTaskListener(
    private val continuation: Continuation<Any?>,
    private val kind: Int
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 0 treats the task as a plain write or read whose only outcome of interest is
            // success; any result value is ignored.
            0 -> continuation.resume(task.isSuccessful)
            else -> {
                if (task.isSuccessful) {
                    // A successful task may still carry a null result, which resumes with null
                    // rather than an empty list.
                    val snapshot = task.result as QuerySnapshot?
                    val goalsList = snapshot?.let { qs ->
                        val list = arrayListOf<GoalDateObj>()
                        for (entry in qs) {
                            // Documents that map to null are skipped, so the list can be shorter
                            // than the query result.
                            entry.toObject(GoalDateObj::class.java)?.let { list.add(it) }
                        }
                        list
                    }
                    continuation.resume(goalsList)
                } else {
                    // Failure resumes with null, so callers cannot tell a failed query from a null
                    // result.
                    continuation.resume(null)
                }
            }
        }
    }
}
