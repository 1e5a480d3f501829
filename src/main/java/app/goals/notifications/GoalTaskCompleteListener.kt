package app.goals.notifications

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.model.TemplateModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes [continuation] with the outcome of a Firestore query. [mode] selects how the result is read:
 * 0 for the list of goals, 1 for the first goal date, any other value for the first template's
 * label and activity description. A failed query resumes with null.
 */
class GoalTaskCompleteListener(
    private val continuation: Any,
    private val mode: Int
) : OnCompleteListener<QuerySnapshot> {

    /**
     * Each branch casts continuation to the type it expects, so a mode that mismatches the
     * continuation's real type fails at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<QuerySnapshot>) {
        when (mode) {
            0 -> {
                val goalsContinuation = continuation as Continuation<List<FirestoreGoal>?>
                if (task.isSuccessful) {
                    // Documents that cannot be mapped to FirestoreGoal are dropped, so an empty
                    // list still counts as success, unlike null.
                    val goals = task.result.documents.mapNotNull { it.toObject(FirestoreGoal::class.java) }
                    goalsContinuation.resume(goals)
                } else {
                    goalsContinuation.resume(null)
                }
            }
            1 -> {
                val dateContinuation = continuation as Continuation<GoalDateObj?>
                if (task.isSuccessful) {
                    // Only the first document is read, and an empty or missing result gives null
                    // just like a failure.
                    val goalDate = task.result?.firstOrNull()?.toObject(GoalDateObj::class.java)
                    dateContinuation.resume(goalDate)
                } else {
                    dateContinuation.resume(null)
                }
            }
            else -> {
                val templateContinuation = continuation as CancellableContinuation<Pair<String?, String?>?>
                // The emptiness check must come first, since first { true } throws on an empty
                // result.
                if (task.isSuccessful && !task.result.isEmpty) {
                    val model = task.result.first { true }.toObject(TemplateModel::class.java)
                    // Either field of the pair may be null even when the pair itself is not.
                    templateContinuation.resume(Pair(model.label, model.activityDescription))
                } else {
                    templateContinuation.resume(null)
                }
            }
        }
    }
}
