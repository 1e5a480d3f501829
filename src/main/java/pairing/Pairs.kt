package pairing

/** Makes pairs of two values. */
object Pairs {
    @JvmStatic
    fun <A, B> of(first: A, second: B): Pair<A, B> = Pair(first, second)
}
