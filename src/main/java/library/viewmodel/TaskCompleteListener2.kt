/*
 * Completion listener that resumes a continuation passed as data with a task's outcome. Type 0
 * yields the first query document as an id and RaldaNixModel pair, and other types yield whether
 * the task succeeded.
 */
package library.viewmodel

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.model.RaldaNixModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// type selects how data is cast and resumed with the task outcome
class TaskCompleteListener2(private val data: Any?, private val type: Int) :
    OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (type) {
            0 -> {
                // isSuccessful is checked first, so the result is only read from a successful
                // task. An empty snapshot resumes with null.
                if (task.isSuccessful && !(task.result as QuerySnapshot).isEmpty) {
                    val id = (task.result as QuerySnapshot).documents.firstOrNull()?.id
                    // Only the first document is used, and any extra matches are ignored.
                    val result = (task.result as QuerySnapshot).documents.firstOrNull()
                        ?.toObject(RaldaNixModel::class.java)?.also {
                        it.id = id
                    }
                    (data as Continuation<Pair<String, RaldaNixModel>?>).resume(
                        if (result == null || id == null) null else Pair(id, result)
                    )
                } else {
                    (data as Continuation<Pair<String, RaldaNixModel>?>).resume(
                        null
                    )
                }
            }
            // Types 1 and 2 and the fallback all resume with the success flag; only the
            // continuation cast differs.
            1 -> (data as Continuation<Boolean>).resume(task.isSuccessful)
            2 -> (data as Continuation<Boolean>).resume(task.isSuccessful)
            else -> (data as CancellableContinuation<Boolean>).resume(task.isSuccessful)
        }
    }

}
