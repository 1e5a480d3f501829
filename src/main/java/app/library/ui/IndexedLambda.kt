/*
 * Wraps a function and a list into a function that takes an index. Kinds 0 and 2 call the target
 * with the index and items[index], while every other kind only reads items[index] and returns
 * null.
 */
package app.library.ui

class IndexedLambda<T>(private val target: Function<*>, private val items: List<T>, private val kind: Int) : (Int) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any? {
        return when (kind) {
            0 -> (target as (Int, T) -> Any?)(index, items[index])
            // Only the item lookup is done; the result is always null
            1 -> {
                items[index]
                null
            }
            2 -> (target as (Int, T) -> Any?)(index, items[index])
            3 -> {
                items[index]
                null
            }
            else -> {
                items[index]
                null
            }
        }
    }
}
