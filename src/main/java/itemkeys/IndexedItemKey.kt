package itemkeys

/**
 * The key lambda that itemsIndexed hands to items(count, key, ...): it looks up the item at the
 * index and asks keyFn for the key of (index, item).
 */
class IndexedItemKey(
    val kind: Int,
    val keyFn: (Any?, Any?) -> Any,
    val items: List<*>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = keyFn(index, items[index])
}
