/*
 * Runs a block while the owner's snapshot observer records its reads under the target's scope, and
 * creates and caches that scope in g on the first call.
 */
package app.data3

object SnapshotObservation {
    fun <T> observeReads(
        target: T,
        block: () -> Unit
    ) where T : DirtyFlushable, T : androidx.compose.ui.Modifier.Node {
        var scope = target.g
        if (scope == null) {
            scope = OwnerObserverScope(target)
            target.g = scope
        }
        EvveTecActivityViewModel.requireOwner(target).snapshotObserver.observeReads(scope, OwnerObserverScope.DIRTY_CHECK, block)
    }
}
