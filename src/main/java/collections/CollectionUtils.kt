package collections

/** Sizing helpers for lists built from other iterables. */
object CollectionUtils {

    /** The size of [iterable] when it is a collection, else [default] (its size is not known). */
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}
