/*
 * Two fixed bit masks as singleton cases of a sealed type: one with no bits set, and one derived
 * from kotlin-reflect's descriptor kind masks.
 */
package app.util.bits

import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter

sealed class BitMask {
    abstract val bits: Int

    object Absent : BitMask() {
        override val bits: Int = 0
    }

    object Present : BitMask() {
        // flagK with flagI and flagJ cleared
        override val bits: Int = DescriptorKindFilter.ALL.kindMask and (DescriptorKindFilter.FUNCTIONS.kindMask or DescriptorKindFilter.VARIABLES.kindMask).inv()
    }

    /**
     * Prints the case's simple class name, for example Absent or Present.
     */
    final override fun toString(): String = this::class.java.simpleName
}
