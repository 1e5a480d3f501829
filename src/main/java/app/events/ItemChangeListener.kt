/*
 * Callback pair that receives an ItemEvent when an item is added or removed.
 */
package app.events

import app.campaign.ItemEvent

interface ItemChangeListener {
    fun onItemAdded(event: ItemEvent)
    fun onItemRemoved(event: ItemEvent)
}
