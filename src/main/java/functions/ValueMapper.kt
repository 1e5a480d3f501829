package functions

/** Maps one value to another (MultiCallback2.apply: an event to its encoded bytes, a source to its builder). */
fun interface ValueMapper {
    fun apply(p1: Any?): Any?
}
