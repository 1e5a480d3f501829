/*
 * When invoked, hands the row view, its item and position to the adapter's onBindItem callback.
 */
package app.tracker.adapters

import app.ui.binding2.CountdownBinding

class BindItemAction(private val adapter: TrackerHistoryAdapter, private val binding: CountdownBinding, private val position: Int) : () -> Unit {
    override fun invoke() {
        adapter.onBindItem.bind(binding.root, adapter.items[position], position)
    }
}
