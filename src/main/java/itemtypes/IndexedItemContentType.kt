package itemtypes

/**
 * The content-type lambda that itemsIndexed hands to items(count, key, contentType, ...) when the
 * caller gives no content type: every row of the list has the same (null) type.
 */
class IndexedItemContentType(
    val items: List<*>,
    val kind: Int,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = null
}
