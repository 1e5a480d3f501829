/*
 * A function object whose behaviour depends on arity. With 0 it applies the stored function to the
 * list element at the passed index. With 1 it only reads that element and returns null. Any other
 * value sends Unit to a channel at most once, guarded by an atomic flag.
 */
package app.library.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.SendChannel

class IndexedActionLambda(
    private val arity: Int,
    private val arg1: Any?,
    private val arg2: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (arity) {
            0 -> {
                // Any Number is truncated to Int, so 2.7 gives index 2. A non-Number argument
                // throws ClassCastException.
                val index = (p1 as Number).toInt()
                val item = (arg2 as SnapshotStateList<*>)[index]
                val block = arg1 as (Any?) -> Any?
                return block(item)
            }
            1 -> {
                val index = (p1 as Number).toInt()
                (arg2 as SnapshotStateList<*>)[index]
                return null
            }
            else -> {
                // Sends only once, however often this is invoked
                if ((arg1 as AtomicBoolean).compareAndSet(false, true)) {
                    (arg2 as SendChannel<Unit>).trySend(Unit)
                }
                return Unit
            }
        }
    }
}
