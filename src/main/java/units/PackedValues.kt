package units

/** Two 32-bit values packed into one Long (the high half first), as layout code stores them. */
object PackedValues {

    /** The two halves of [value], as "(first, second)". */
    @JvmStatic
    fun describe(value: Long): String = "(${(value shr 32).toInt()}, ${value.toInt()})"
}
