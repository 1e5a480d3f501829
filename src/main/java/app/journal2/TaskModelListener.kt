/*
 * Converts a completed Play Services task into the result of a suspended coroutine. Depending on
 * kind, it either reports only success or maps the first query document into a model with its
 * document id filled in. Failures and mapping exceptions resume with null.
 */
package app.journal2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.model.RaldaNixModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// kind selects what the task result is resumed as: 0 success flag, 1 learning hub model, else library collection
class TaskModelListener<T>(
    private val c: Continuation<*>,
    private val kind: Int,
) : OnCompleteListener<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<T>) {
        when (kind) {
            // Reports only whether the task succeeded, so it never resumes null, and it does not
            // read the result.
            0 -> (c as Continuation<Boolean?>).resume(task.isSuccessful)
            1 -> (c as Continuation<RaldaNixModel?>).let { cc ->
                try {
                    if (task.isSuccessful) {
                        val doc = (task.result as QuerySnapshot).firstOrNull()
                        cc.resume(doc?.let { d -> d.toObject(RaldaNixModel::class.java)?.apply { id = d.id } })
                    } else {
                        cc.resume(null)
                    }
                } catch (e: Exception) {
                    cc.resume(null)
                }
            }
            else -> (c as Continuation<LibraryCollection?>).let { cc ->
                try {
                    if (task.isSuccessful) {
                        // The first document of the query is mapped to LibraryCollection and given
                        // the snapshot id; an empty query resumes null.
                        val doc = (task.result as QuerySnapshot).firstOrNull()
                        cc.resume(doc?.let { d -> d.toObject(LibraryCollection::class.java)?.apply { id = d.id } })
                    } else {
                        cc.resume(null)
                    }
                } catch (e: Exception) {
                    cc.resume(null)
                }
            }
        }
    }
}
