package sequence

/** Something whose elements can be iterated. */
interface IterableSource {
    fun iterate(): Iterator<*>
}
