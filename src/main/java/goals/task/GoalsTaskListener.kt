/*
 * Routes a Play services Task completion by mode. In mode 0, continuation and source are a
 * TemplateTypes owner and a TaskCompletionSource, which is removed from the owner's
 * pendingSources. In any other mode, continuation is a coroutine awaiting goals, and source is a
 * GoalsRepository used only for its log tag.
 */
package goals.task

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import app.goals.firestore.GoalsRepository

class GoalsTaskListener(
    val mode: Int,
    val continuation: Any?,
    val source: Any?
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (mode) {
            // drop the finished completion source from the owner's pending set
            0 -> {
                val owner = continuation as TemplateTypes?
                val completionSource = source as TaskCompletionSource<*>?
                synchronized(owner!!.lock) {
                    owner.pendingSources.remove(completionSource)
                }
            }
            // resume the waiting coroutine with the goals read from the query result
            else -> {
                val cont = continuation as CancellableContinuation<ArrayList<FirestoreGoal>?>?
                if (task.isSuccessful && cont!!.isActive) {
                    // A failed task or a null snapshot resumes with null, and a snapshot with no
                    // documents resumes with an empty list; an inactive coroutine is never
                    // resumed.
                    var goalList: ArrayList<FirestoreGoal>? = null
                    val querySnapShot = task.result as QuerySnapshot?
                    if (querySnapShot != null) {
                        goalList = ArrayList()
                        for (doc in querySnapShot) {
                            // A document that throws while converting is logged and skipped, so
                            // one bad document does not fail the whole batch; a null conversion is
                            // skipped too.
                            val goal = try {
                                doc.toObject(FirestoreGoal::class.java)
                            } catch (e: Exception) {
                                LogHelper.e((source as GoalsRepository).tag, e)
                                null
                            }

                            if (goal != null) goalList.add(goal)
                        }
                    }
                    cont.resumeWith(Result.success(goalList))
                } else if (cont!!.isActive) cont.resumeWith(Result.success(null))
            }
        }
    }
}
