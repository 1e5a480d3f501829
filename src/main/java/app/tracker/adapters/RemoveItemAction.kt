/*
 * When invoked, sends the item at the stored position to onRemoveItem.
 */
package app.tracker.adapters

class RemoveItemAction(private val adapter: TrackerHistoryAdapter, private val position: Int) : () -> Unit {
    override fun invoke() {
        adapter.onRemoveItem.invoke(adapter.items[position], position)
    }
}
