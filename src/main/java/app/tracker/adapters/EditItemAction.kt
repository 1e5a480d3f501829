/*
 * When invoked, sends the item at the stored position to onEditItem.
 */
package app.tracker.adapters

class EditItemAction(private val adapter: TrackerHistoryAdapter, private val position: Int) : () -> Unit {
    override fun invoke() {
        adapter.onEditItem.invoke(adapter.items[position], position)
    }
}
