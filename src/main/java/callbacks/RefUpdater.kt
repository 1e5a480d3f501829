package callbacks

import kotlin.jvm.internal.Ref

/**
 * A per-item step that clears [flag] when it runs (used to find out whether any item was met).
 * [kind] is the step the caller stands for.
 */
class RefUpdater(private val flag: Ref.BooleanRef, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        flag.element = false
    }
}
