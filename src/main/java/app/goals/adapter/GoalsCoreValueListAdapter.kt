/*
 * Binds a list of CoreValue items to RecyclerView cards. The adapter keeps the ArrayList it was
 * given, and updateItem swaps that list's contents, after which every card is rebound. Each bind
 * fills in the name, the second line and the first asset's image, and sets a click that passes
 * that card's item.
 */
package app.goals.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.CoreValueCardBinding
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.utils.LogHelper

/**
 * The core values as cards; with [showActiveGoalCount] a card's second line is its active goal
 * count instead of its description. A click hands the core value to [onItemClick].
 */
class GoalsCoreValueListAdapter(
    val context: Context,
    val items: ArrayList<CoreValue>,
    val showActiveGoalCount: Boolean,
    val onItemClick: (CoreValue) -> Unit
) : RecyclerView.Adapter<GoalsCoreValueListAdapter.CoreValueViewHolder>() {
    val logTag = LogHelper.makeLogTag("GoalsCoreValueListAdapter")

    class CoreValueViewHolder(val binding: CoreValueCardBinding) : RecyclerView.ViewHolder(binding.root)

    /** Replaces the shown core values with [list]. */
    fun updateItem(list: List<CoreValue>) {
        // The given list is changed in place, so the caller's ArrayList changes too;
        // notifyDataSetChanged rebinds every card because no per-item diff is made.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoreValueViewHolder =
        CoreValueViewHolder(CoreValueCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CoreValueViewHolder, position: Int) {
        try {
            val item = items[position]
            holder.binding.tvName.text = item.name
            holder.binding.tvDescription.text = if (showActiveGoalCount) {
                context.getString(R.string.goals_active_goal_count, item.activeGoalCount)
            } else {
                item.description
            }
            // Only the first asset is loaded. With no assets, no load is made and the image view
            // keeps whatever it last showed.
            item.assets.firstOrNull()?.let { Glide.with(context).load(it).into(holder.binding.imageView) }
            holder.binding.root.setOnClickListener { onItemClick(item) }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
