package B

/**
 * The key of a lazy list item by its index: case 1 gives the selector's key for the list's item
 * at that index, so the key follows the item when the list is reordered.
 */
class KeyLambda(private val case: Int, private val selector: Any?, private val items: Any?) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any {
        val item = (items as List<*>)[index]
        return (selector as (Any?) -> Any?).invoke(item)!!
    }
}
