package app.dashboard.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ActionClickListener
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel

/**
 * The user's saved (bookmarked) library items, one row each with the item's label and type. A
 * chip narrows the rows to one item type; a tap hands the item's id, type and parent to
 * [itemHolder].
 */
class SavedItemsAdapter(
    private val allItems: List<UserLibraryItemAccessModel>,
    val itemHolder: (String?, String?, String?, String?, UserLibraryItemAccessModel) -> Unit,
) : RecyclerView.Adapter<SavedItemsAdapter.SavedItemHolder>() {

    /** The rows on show: every saved item, or those of the chip's type. */
    private val items = ArrayList(allItems)

    class SavedItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedItemHolder =
        SavedItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
        )

    override fun onBindViewHolder(holder: SavedItemHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.label ?: ""
        holder.subtitle.text = chipLabelOf(item.itemType)
        holder.itemView.setOnClickListener(ActionClickListener(4, this, item))
    }

    /**
     * Shows only the items whose type reads as [chipLabel] ("All" or [showAll] shows every item).
     * Returns true when nothing is left to show, so the caller can show its placeholder.
     */
    fun filterByChip(chipLabel: String, showAll: Boolean): Boolean {
        items.clear()
        if (showAll || chipLabel == ALL) {
            items.addAll(allItems)
        } else {
            items.addAll(allItems.filter { chipLabelOf(it.itemType) == chipLabel })
        }
        notifyDataSetChanged()
        return items.isEmpty()
    }

    companion object {
        const val ALL = "All"

        /** The chip text for an item type: "main_activity" reads "Main activity". */
        fun chipLabelOf(itemType: String?): String =
            (itemType ?: "").replace('_', ' ').replaceFirstChar { it.uppercase() }
    }
}
