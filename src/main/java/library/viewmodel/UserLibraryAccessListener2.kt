/*
 * Turns a Realtime Database read into a suspending result. The caller supplies the continuation,
 * an id filter and a map to fill.
 */
package library.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserLibraryAccessListener2(
    private val cont: Continuation<Any?>,
    private val accessMap: HashMap<String, String?>,
    private val idSet: HashSet<String>
) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        cont.resume(null)
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists() && snapshot.hasChildren()) {
            snapshot.children.forEach { child ->
                val item = child.getValue(UserLibraryItemAccessModel::class.java)
                // Children that fail to map, lack an id or fall outside idSet are skipped; a
                // repeated id keeps the last label read.
                if (item != null && item.id != null && idSet.contains(item.id)) {
                    accessMap.put(item.id!!, item.label)
                }
            }
            // Resumes with the same map instance that was passed in, now filled, which may still
            // be empty if no child matched.
            cont.resume(accessMap)
        } else {
            cont.resume(null)
        }
    }
}
