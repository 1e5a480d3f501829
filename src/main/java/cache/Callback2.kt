@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package cache

import androidx.compose.foundation.ClickableNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.runtime.DisposableEffectScope
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.window.DialogWrapper
import androidx.compose.ui.geometry.Offset
import java.io.IOException

class Callback2(
    val target: Any?,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * kind picks the branch, and each branch casts p1 and target to its own types, so a kind
     * paired with the wrong target throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as IOException
            (target as JournalCache).hasFailed = true
            Unit
        }
        1 -> {
            p1 as Offset
            val token = p1.packedValue
            val parent = target as ClickableNode
            // onClick runs only while enabled is set; otherwise the call has no effect.
            if (parent.enabled) parent.onClick.invoke()
            Unit
        }
        2 -> {
            p1 as LayoutCoordinates
            (target as ObjectRef<Any?>).element = p1
            Unit
        }
        3 -> {
            p1 as Number
            val index = p1.toInt()
            target
        }
        4 -> {
            val input = p1 as Number
            val diff = input.toFloat()
            val vm = target as TextFieldScrollerPosition
            // Clamps the step so offset stays within 0..maximum and returns the step actually applied.
            // With offset = 8 and maximum = 10, a diff of 5 gives 2 and a diff of -12 gives -8.
            val newValue = vm.offset + diff
            val overflow = newValue > vm.maximum
            val delta = when {
                overflow -> vm.maximum - vm.offset
                newValue < 0f -> -vm.offset
                else -> diff
            }
            vm.offset = vm.offset + delta
            delta
        }
        5 -> {
            p1 as Number
            val h = p1.toInt()
            (target as List<*>)[h]
            null
        }
        6 -> {
            p1 as Throwable
            (target as Function0<*>)()
            Unit
        }
        7 -> {
            p1 as SemanticsPropertyReceiver
            // heading runs on p1 before contentDescription receives the target string.
            p1.heading()
            p1.contentDescription = target as String
            Unit
        }
        else -> {
            p1 as DisposableEffectScope
            val node = target as DialogWrapper
            node.show()
            // Compose Dialog's DisposableEffect onDispose (the library's own result object)
            p1.onDispose { node.dismiss(); node.disposeComposition() }
        }
    }
}
