package app.foundation

/**
 * The content type of a lazy list's item at an index: every item of [items] is of one type, so
 * the answer is null; the index must be within [items]. [kind] tells which list it serves.
 */
class ContentTypeLambda(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
