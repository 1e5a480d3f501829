package app.journal.ui

/** Reads the item at the given index and yields no value. */
class NoOpIndexLambda(
    val kind: Int,
    val list: List<*>,
) : (Int) -> Any? {
    /**
     * Both kinds do the same thing: the lookup only checks the index, throwing when it is out of
     * range.
     */
    override fun invoke(p1: Int): Any? = when (kind) {
        0 -> {
            list[p1]
            null
        }
        else -> {
            list[p1]
            null
        }
    }
}
