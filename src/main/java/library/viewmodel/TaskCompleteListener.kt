/*
 * Bridges a Firestore task to a suspended coroutine, resuming cont with a result whose shape
 * depends on type. Type 2 and unknown codes resume with a Boolean, while types 1 and 0 resume with
 * a Pair or null.
 */
package library.viewmodel

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TaskCompleteListener(private val cont: Continuation<Any?>, private val type: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        // Each branch reads task.result only after isSuccessful is true, because &&
        // short-circuits, so a failed task never has its result read.
        when (type) {
            2 -> {
                // Whether the query returned any document
                cont.resume(task.isSuccessful && !(task.result as QuerySnapshot).isEmpty)
            }
            1 -> {
                // First document's mini course metadata, keyed by its slug
                cont.resume(
                    if (task.isSuccessful && !(task.result as QuerySnapshot).isEmpty) {
                        val firstDoc = (task.result as QuerySnapshot).documents.firstOrNull()
                        val meta = firstDoc?.toObject(TorleLorMetadata::class.java)
                        val slug = meta?.slug
                        // A document whose metadata has no slug yields null rather than a pair.
                        if (slug != null) Pair(slug, meta) else null
                    } else null
                )
            }
            0 -> {
                // First document's collection, keyed by the document id
                cont.resume(
                    if (task.isSuccessful && !(task.result as QuerySnapshot).isEmpty) {
                        val firstDoc = (task.result as QuerySnapshot).documents.firstOrNull()
                        val id = firstDoc?.id
                        val coll = firstDoc?.toObject(LibraryCollection::class.java)
                        // Both the document id and the mapped collection must be present;
                        // otherwise the caller gets null.
                        if (coll != null && id != null) Pair(id, coll) else null
                    } else null
                )
            }
            else -> {
                // Any other type only reports whether the task succeeded.
                cont.resume(task.isSuccessful)
            }
        }
    }
}
