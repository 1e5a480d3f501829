/*
 * Turns the completion of a Firestore task into the result of a suspended coroutine. The
 * continuation is held as Any and cast inside onComplete by kind, so the caller must pass a
 * Continuation whose value type fits that kind, and a CancellableContinuation for the tracker
 * case. A failed task or an empty result reaches the caller as null rather than as an exception.
 */
package app.journal2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.multiTracker.model.TrackerRevampStatsModel
import com.dorrino.b2b.components.multiTracker.model.UserTrackFirestoreParentModel
import com.dorrino.b2b.model.RaldaNixModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// kind selects how the task result is read: 0 journal entry, 1 learning hub model, 2 query document, else tracker stats
class FirestoreTaskListener<T>(
    private val c: Any,
    private val kind: Int,
) : OnCompleteListener<T> {

    /**
     * Shortcut for the journal case: the repository argument is not kept, and kind is fixed at 0.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(j: JournalRepository, c: Continuation<JournalModel?>) : this(c, 0)

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<T>) {
        when (kind) {
            0 -> {
                val cont = c as Continuation<JournalModel?>
                if (task.isSuccessful) {
                    // Both reads take the first query document; the mapped model has no id of its
                    // own, so the snapshot id is copied into firestoreDocumentId before resuming.
                    val doc = (task.result as QuerySnapshot?)?.firstOrNull()
                    val data = (task.result as QuerySnapshot?)?.firstOrNull()?.toObject(JournalModel::class.java)
                    if (data != null && doc != null) {
                        data.firestoreDocumentId = doc.id
                        cont.resume(data)
                    } else {
                        cont.resume(null)
                    }
                } else {
                    cont.resume(null)
                }
            }
            1 -> {
                val cont = c as Continuation<RaldaNixModel?>
                // Any exception thrown while casting or mapping the result, such as a field that
                // cannot be converted to RaldaNixModel, resumes null instead of leaving the
                // coroutine waiting.
                try {
                    if (task.isSuccessful) {
                        val doc = (task.result as QuerySnapshot).firstOrNull()
                        cont.resume(doc?.let { d -> d.toObject(RaldaNixModel::class.java)?.apply { id = d.id } })
                    } else {
                        cont.resume(null)
                    }
                } catch (e: Exception) {
                    cont.resume(null)
                }
            }
            2 -> {
                val cont = c as Continuation<QueryDocumentSnapshot?>
                if (task.isSuccessful) {
                    // Unlike the other cases, this takes the last document of the query; an empty
                    // result gives null.
                    val doc = (task.result as QuerySnapshot?)?.let { it.lastOrNull() as QueryDocumentSnapshot? }
                    cont.resume(doc)
                } else {
                    cont.resume(null)
                }
            }
            else -> {
                val cont = c as CancellableContinuation<TrackerRevampStatsModel?>
                if (task.isSuccessful) {
                    val d = task.result as DocumentSnapshot
                    // A single document is read as the parent tracker model and only its
                    // trackerRevampStats is passed on; a missing document maps to null, so null is
                    // resumed.
                    cont.resume((d.toObject(UserTrackFirestoreParentModel::class.java))?.trackerRevampStats)
                } else {
                    cont.resume(null)
                }
            }
        }
    }
}
