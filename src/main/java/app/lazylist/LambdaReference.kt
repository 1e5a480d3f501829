package app.lazylist

/**
 * The per-index lambda a lazy list's items(count, ...) call is given when it was written over a
 * list: the index is turned into the list's item and [function] is applied to it (the content
 * type or key of that item). [kind] tells which call site built it.
 */
class LambdaReference(
    private val kind: Int,
    private val function: Any?,
    private val list: Any?
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = (list as List<*>)[index]
        return (function as (Any?) -> Any?)(item)
    }
}
