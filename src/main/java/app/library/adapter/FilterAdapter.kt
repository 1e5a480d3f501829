package app.library.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

/**
 * The post-type filters of the library's filter dialog: one check box a filter, ticked while the
 * filter is in [selectedFilters]; ticking or unticking a box edits that list.
 */
class FilterAdapter(
    val filters: List<String>,
    val selectedFilters: ArrayList<String>,
    val context: Context,
) : RecyclerView.Adapter<FilterAdapter.FilterHolder>() {

    class FilterHolder(val checkBox: AppCompatCheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
        val checkBox = AppCompatCheckBox(context)
        checkBox.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return FilterHolder(checkBox)
    }

    override fun onBindViewHolder(holder: FilterHolder, position: Int) {
        val filter = filters[position]
        // The listener is removed first, so setting the tick for a recycled row changes no list.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = filter
        holder.checkBox.isChecked = selectedFilters.contains(filter)
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!selectedFilters.contains(filter)) selectedFilters.add(filter)
            } else {
                selectedFilters.remove(filter)
            }
        }
    }

    /** Shows the ticks again after [selectedFilters] was changed from outside. */
    fun refresh() {
        notifyDataSetChanged()
    }
}
