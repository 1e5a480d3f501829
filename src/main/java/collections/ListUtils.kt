package collections

/**
 * Small list helpers used where a list, a set or a map's values are read without risking an
 * index or empty-list exception.
 */
object ListUtils {

    /** A new list holding the elements in iteration order. */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    /** The first element, or null when there is none. */
    @JvmStatic
    fun <T> firstOrNull(items: Iterable<T>): T? = items.firstOrNull()

    /** The element at index, or null when the index lies outside the list. */
    @JvmStatic
    fun <T> getOrNull(index: Int, items: List<T>): T? = items.getOrNull(index)

    /** The last element of a list (the item at its far edge), or null for an empty list. */
    @JvmStatic
    fun <T> itemOrNull(items: List<T>): T? = items.lastOrNull()
}
