package app.values

/** Something that hands out a value when asked (the first element of a dispatcher's captured list). */
fun interface ValueProvider {
    fun provide(): Any?
}
