package elements

/** An int (an index) carried as a value of its own, e.g. as the second half of a pair. */
data class IntTag(@JvmField val value: Int)
