package app.data3

import androidx.compose.ui.node.DelegatableNode

/**
 * Implemented by nodes whose pending work is flushed once OwnerObserverScope finds them dirty.
 */
interface DirtyFlushable : DelegatableNode {
    fun flushDirty()

    /** The scope this node's reads are observed under, made on first observation (SnapshotObservation). */
    var g: OwnerObserverScope?
}
