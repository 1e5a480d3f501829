/*
 * Adapts index-based and effect callbacks to one single-argument function type chosen by kind.
 * Kind 0 and the default kind turn a numeric index into a key by passing the index and the element
 * at that position to a two-argument key function. Kind 1 registers component callbacks on the
 * application context and returns a disposable result. Kind 2 reads the element at the index and
 * returns null.
 */
package app.callbacks4

import android.content.ComponentCallbacks
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import app.profile.ui.ContactItemKey
import app.profile.ui.NullResultFunction

class IndexedLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val data = (p1 as Number).toInt()
                // An index past the end of the list throws, for example index 3 on a three-element
                // list.
                return (first as ItemLambda).invoke(data, (second as List<*>)[data])
            }
            1 -> {
                val success = first as Context
                val callbacks = second as ComponentCallbacks
                success.getApplicationContext()
                    .registerComponentCallbacks(callbacks)
                // Leaving the composition unregisters them again.
                return object : DisposableEffectResult {
                    override fun dispose() {
                        success.getApplicationContext().unregisterComponentCallbacks(callbacks)
                    }
                }
            }
            2 -> {
                val data = (p1 as Number).toInt()
                (second as androidx.compose.runtime.snapshots.SnapshotStateList<*>).get(data)
                // no content type: the item is looked up and null is returned
                first as NullResultFunction
                return null
            }
            else -> {
                val data = (p1 as Number).toInt()
                return (first as ContactItemKey).invoke(
                    data,
                    (second as androidx.compose.runtime.snapshots.SnapshotStateList<*>).get(data)
                )
            }
        }
    }
}
