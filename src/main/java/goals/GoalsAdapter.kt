package goals

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of selectable goal items (goal ideas, tools, or the days of a goal plan), one text row
 * each. A tap selects the row and hands the item and its position to [onItemClick].
 */
class GoalsAdapter(
    val activity: Context,
    val items: List<Any?>,
    val onItemClick: (Any?, Int) -> Unit,
) : RecyclerView.Adapter<GoalsAdapter.GoalViewHolder>() {

    /** The plan days, when the items are the days of a goal plan. */
    val days: List<Any?> get() = items

    /** Position of the selected item, -1 before any tap. */
    var selectedDay: Int = -1

    class GoalViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    /** Selects the tapped day and hands it on. */
    fun onDayClick(day: Any?, position: Int) {
        val previous = selectedDay
        selectedDay = position
        if (previous in items.indices) notifyItemChanged(previous)
        notifyItemChanged(position)
        onItemClick(day, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder {
        val label = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return GoalViewHolder(label)
    }

    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = item?.toString() ?: ""
        holder.label.isSelected = position == selectedDay
        holder.label.setOnClickListener { onDayClick(item, position) }
    }

    override fun getItemCount(): Int = items.size
}
