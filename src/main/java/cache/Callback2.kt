package cache

import D.D_2
import K0.f0_2
import androidx.compose.foundation.text.TextFieldScrollerPosition
import T0.w_2
import T0.z_2
import androidx.compose.runtime.DisposableEffectScope
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.jvm.internal.Lambda
import l1.B_2
import l1.a_2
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
            val parent = target as D_2
            // E runs only while D_3 is set; otherwise the call has no effect.
            if (parent.D_3) parent.E.invoke()
            Unit
        }
        2 -> {
            p1 as f0_2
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
            p1 as z_2
            // j runs on p1 before e receives the target string.
            w_2.j(p1)
            w_2.e(p1, target as String)
            Unit
        }
        else -> {
            p1 as DisposableEffectScope
            val node = target as B_2
            node.show()
            a_2(node)
        }
    }
}
