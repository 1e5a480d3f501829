package indexing

/**
 * A per-item lambda of an indexed lazy list (key or content type): it gets the item's index and
 * the item at that index.
 */
fun interface IndexedItemLambda {
    operator fun invoke(index: Int, item: Any?): Any?
}
