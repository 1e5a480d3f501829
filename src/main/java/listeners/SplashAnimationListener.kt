package listeners

import com.dorrino.b2b.components.splash.models.SplashAnimationFirebaseModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CancellableContinuation
import remote.DatabaseSource
import kotlin.coroutines.resume

/**
 * Resumes [continuation] with the animations listed under [source]'s node; a node that cannot be
 * read, or an entry that does not parse, yields no animation.
 */
class SplashAnimationListener(
    private val continuation: CancellableContinuation<List<SplashAnimationFirebaseModel>>,
    private val source: DatabaseSource
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val animations = snapshot.children.mapNotNull { child ->
            try {
                child.getValue(SplashAnimationFirebaseModel::class.java)
            } catch (e: Exception) {
                null
            }
        }
        if (continuation.isActive) continuation.resume(animations)
    }

    override fun onCancelled(error: DatabaseError) {
        source.reference.removeEventListener(this)
        if (continuation.isActive) continuation.resume(emptyList())
    }
}
