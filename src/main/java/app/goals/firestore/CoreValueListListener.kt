/*
 * Turns a completed Firestore query task into the result of a suspended coroutine. The documents
 * are mapped to CoreValue objects. The result is null when the task fails or gives no snapshot.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CoreValueListListener<TResult>(
    private val continuation: CancellableContinuation<List<CoreValue>?>
) : OnCompleteListener<TResult> {

    override fun onComplete(it: Task<TResult>) {
        // A cancelled continuation is never resumed. A successful task with an empty snapshot
        // yields an empty list, not null.
        if (it.isSuccessful && continuation.isActive) {
            val result = it.result as QuerySnapshot?
            var coreValuesList: MutableList<CoreValue>? = null
            result?.let { snapshot ->
                coreValuesList = mutableListOf()
                snapshot.forEach { snap ->
                    snap.toObject(CoreValue::class.java)
                        ?.let { coreValue -> coreValuesList?.add(coreValue) }
                }
            }
            continuation.resume(coreValuesList)
        } else {
            if (continuation.isActive) continuation.resume(null)
        }
    }
}
