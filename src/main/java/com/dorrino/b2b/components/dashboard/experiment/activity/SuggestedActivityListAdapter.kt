package com.dorrino.b2b.components.dashboard.experiment.activity

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel

/**
 * The rows of the suggested-activity screen: one per plan activity, titled by its label, marked
 * when done. A tap expands a row to show the symptom it was suggested for; the highlighted
 * activity starts expanded.
 */
class SuggestedActivityListAdapter(
    val items: List<SuggestedActivityModel>,
    private val labels: Map<String, String>,
    highlightedId: String?,
    private val onItemClick: (SuggestedActivityModel, Int) -> Unit,
) : RecyclerView.Adapter<SuggestedActivityListAdapter.RowHolder>() {

    /** Where an activity sits in the list and whether its row is expanded. */
    data class RowPosition(val index: Int, val expanded: Boolean)

    private val expandedIds = HashSet<String>().apply { if (highlightedId != null) add(highlightedId) }

    class RowHolder(val row: LinearLayout, val title: TextView, val detail: TextView) : RecyclerView.ViewHolder(row)

    /** The row of the activity with [contentId], or null when it is not in the list. */
    fun findPosition(contentId: String?): RowPosition? {
        val index = items.indexOfFirst { it.content_id == contentId }
        if (index < 0) return null
        return RowPosition(index, contentId in expandedIds)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val context = parent.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
        val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
        val detail = TextView(context)
        row.addView(title)
        row.addView(detail)
        return RowHolder(row, title, detail)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        val context = holder.row.context
        val label = labels[item.content_id] ?: item.content_label ?: item.content_id ?: ""
        holder.title.text =
            if (item.isCompleted) label + " · " + context.getString(R.string.suggested_activity_details_done) else label
        val expanded = item.content_id in expandedIds
        holder.detail.text = item.symptom ?: ""
        holder.detail.visibility = if (expanded && !item.symptom.isNullOrBlank()) android.view.View.VISIBLE else android.view.View.GONE
        holder.row.setOnClickListener {
            val id = item.content_id
            if (id != null && !expandedIds.remove(id)) expandedIds.add(id)
            notifyItemChanged(holder.bindingAdapterPosition)
            onItemClick(item, holder.bindingAdapterPosition)
        }
    }
}
