/*
 * Wraps a DirtyFlushable so that snapshot read observation can call back into it. DIRTY_CHECK
 * flushes the owner only when isDirty is true, and isDirty reports whether the owner's node is
 * attached.
 */
package app.data3

class OwnerObserverScope(val owner: DirtyFlushable) : DirtyScope {
    override fun isDirty(): Boolean {
        return this.owner.node.isAttached
    }

    private object DirtyCheckAction : (OwnerObserverScope) -> Unit {
        override fun invoke(p1: OwnerObserverScope) {
            val scope = p1
            if (scope.isDirty()) {
                scope.owner.flushDirty()
            }
        }
    }

    companion object {
        val DIRTY_CHECK: (OwnerObserverScope) -> Unit = DirtyCheckAction
    }
}
