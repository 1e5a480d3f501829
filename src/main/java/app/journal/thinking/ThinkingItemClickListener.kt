/*
 * Passes a click to the host's onItemChecked with the item and a checked flag fixed at
 * construction, and does nothing when the item is null.
 */
package app.journal.thinking

import android.view.View
import com.dorrino.b2b.components.journal.model.JournalThoughtThinkingItemListModel

class ThinkingItemClickListener(private val item: JournalThoughtThinkingItemListModel?, private val host: JournalThoughtThinkingListAdapter, private val checked: Boolean): View.OnClickListener {

    override fun onClick(view: View?) {
        item?.let { host.onItemChecked(it, checked) }
    }

}
