package app.data3

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.node.DelegatableNode

/**
 * The owner side of node read observation (SnapshotObservation): one snapshot observer, started on
 * first use, whose change callbacks run on the main thread.
 */
object EvveTecActivityViewModel {

    /** What a node's owner offers here: the observer its nodes' reads are tracked in. */
    class NodeOwner(val snapshotObserver: SnapshotStateObserver)

    private val owner: NodeOwner by lazy {
        val mainHandler = Handler(Looper.getMainLooper())
        val observer = SnapshotStateObserver { callback -> mainHandler.post { callback() } }
        observer.start()
        NodeOwner(observer)
    }

    /** The owner of [node]; the node must be attached. */
    @JvmStatic
    fun requireOwner(node: DelegatableNode): NodeOwner {
        check(node.node.isAttached) { "Cannot obtain node owner for a node that is not attached" }
        return owner
    }
}
