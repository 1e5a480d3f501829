/*
 * Connects a Firestore query callback to a suspended coroutine, resuming it with the first result
 * document mapped to GoalDateObj.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.goals.model.GoalDateObj
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GoalDateListener(
    private val continuation: Continuation<GoalDateObj?>,
) : OnCompleteListener<QuerySnapshot> {
    override fun onComplete(it: Task<QuerySnapshot>) {
        if (it.isSuccessful) {
            val data = it.result?.firstOrNull()
            val date: GoalDateObj? = data?.toObject(GoalDateObj::class.java)
            continuation.resume(date)
        } else {
            // A failed task also resumes with null, so callers cannot tell a failure from an empty
            // result.
            continuation.resume(null)
        }
    }
}
