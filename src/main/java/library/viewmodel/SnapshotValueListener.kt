/*
 * Bridges one Firebase value read to a suspended coroutine, resuming its continuation with a
 * result whose kind depends on which constructor built the listener. Built with a parent id
 * string, it scans progress nodes and resumes with a Boolean about mini courses. Built with a
 * DatabaseReference, it resumes with the stored prompt list, or it writes a default model and
 * resumes with null when nothing is stored there.
 */
package library.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.inAppFunneling.model.RaldaVelData
import com.dorrino.b2b.components.inAppFunneling.model.RaldaVelModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The source field holds either a String or a DatabaseReference, and the public constructors take
 * their arguments in different orders so that each overload picks one kind.
 */
class SnapshotValueListener private constructor(
    private val source: Any,
    private val continuation: CancellableContinuation<Any?>,
) : ValueEventListener {

    constructor(continuation: CancellableContinuation<Any?>, reference: DatabaseReference) : this(reference, continuation)

    constructor(parentId: String, continuation: CancellableContinuation<Any?>) : this(parentId as Any, continuation)

    override fun onDataChange(snapshot: DataSnapshot) {
        when (source) {
            is String -> {
                // Each distinct mini course parent id seen goes into this set, whether or not the
                // node is completed, so repeated nodes for one parent count once.
                val activeCompleters = mutableSetOf<String>()
                val miniCoursesCompletedCount = mutableMapOf<String, Int>()

                snapshot.children.forEach { currentNode ->
                    val parentType = currentNode.child("parentType").getValue(String::class.java)
                    val parentId = currentNode.child("parentId").getValue(String::class.java)
                    val isCompleted = currentNode.child("isCompleted").getValue(Boolean::class.java) ?: false
                    if (parentType == "mini_course" && parentId != null) {
                        activeCompleters.add(parentId)
                        if (isCompleted) miniCoursesCompletedCount[parentId] = (miniCoursesCompletedCount[parentId] ?: 0) + 1
                    }
                }
                // True when exactly one item of this mini course is completed and two mini courses were started
                val completedCount = miniCoursesCompletedCount[source] ?: 0
                // Example: nodes under parents A and B, with one completed item of A, give true
                // for source A; two completed A items, or a third parent, give false.
                continuation.resume(completedCount == 1 && activeCompleters.size == 2)
            }

            is DatabaseReference -> {
                if (snapshot.exists()) {
                    val dbPrompts = ArrayList<RaldaVelData>()
                    snapshot.getValue(RaldaVelModel::class.java)?.promptList?.let { dbPrompts.addAll(it) }
                    if (continuation.isActive) continuation.resume(dbPrompts)
                } else {
                    val newDefaultModel = RaldaVelModel(defaultPropertyCreated = true)
                    source.setValue(newDefaultModel)
                    if (continuation.isActive) continuation.resume(null)
                }
            }
        }

    }

    override fun onCancelled(error: DatabaseError) {
        when (source) {
            is String -> continuation.resume(false)
            else -> if (continuation.isActive) continuation.resume(null)
        }
    }
}
