package app.rules.values

/** An operand of a trigger rule that hands out the value it wraps. */
interface ValueAccessor {
    fun value(): Any?
}
