package app.activityselection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The activities to choose from, one checkable row each; a row is checked while its activity is in
 * [selectedActivities]. A tap hands the row's activity to [onActivityClick], which updates the set
 * and tells the adapter which row changed.
 */
class ActivitySelectionAdapter(
    val activities: List<String>,
    val selectedActivities: MutableSet<String> = linkedSetOf(),
    val onActivityClick: (String) -> Unit
) : RecyclerView.Adapter<ActivitySelectionAdapter.RowHolder>() {

    class RowHolder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        return RowHolder(row)
    }

    override fun getItemCount(): Int = activities.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val activity = activities[position]
        holder.row.text = activity
        holder.row.isChecked = activity in selectedActivities
        holder.row.setOnClickListener { onActivityClick(activity) }
    }
}
