package app.provider

/** What an animated scroll to an item reads from and does to a lazy list. */
interface ScrollController {
    fun firstVisibleItemIndex(): Int

    fun firstVisibleItemScrollOffset(): Int

    /** Index of the last visible item. */
    fun edgeItemIndex(): Int

    fun getItemCount(): Int

    fun snapToItem(index: Int, scrollOffset: Int)

    /** Distance from the current position to the item at [index]. */
    fun itemOffset(index: Int): Float
}
