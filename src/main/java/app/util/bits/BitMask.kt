package app.util.bits

sealed class BitMask {
    abstract val bits: Int

    object Absent : BitMask() {
        override val bits: Int = 0
    }

    object Present : BitMask() {
        // flagK with flagI and flagJ cleared
        override val bits: Int = BitFlags.flagK and (BitFlags.flagI or BitFlags.flagJ).inv()
    }

    final override fun toString(): String = this::class.java.simpleName
}
