package app.journal.thinking

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.chip.Chip
import databinding.RowThinkingChipGroupBinding

/**
 * Groups of thinking chips, one row per (trigger, labels) pair. The labels the user picks are
 * kept in [selections] as (trigger, chosen labels) pairs, at most one per trigger.
 */
class ThinkingAdapter(
    val context: Context,
    val groups: List<Pair<String, List<String>>>,
) : RecyclerView.Adapter<ThinkingAdapter.ThinkingViewHolder>() {

    val logTag: String = LogHelper.makeLogTag("ThinkingAdapter")
    val selections = ArrayList<Pair<String, ArrayList<String>>>()

    class ThinkingViewHolder(val binding: RowThinkingChipGroupBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThinkingViewHolder =
        ThinkingViewHolder(RowThinkingChipGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = groups.size

    override fun onBindViewHolder(holder: ThinkingViewHolder, position: Int) {
        val group = groups[position]
        val chosen = selections.find { it.first == group.first }?.second.orEmpty()
        holder.binding.trigger.text = group.first
        holder.binding.chips.removeAllViews()
        for (label in group.second) {
            val chip = Chip(context)
            chip.text = label
            chip.isCheckable = true
            // Checked before the listener is set, so rebinding does not record the label again.
            chip.isChecked = label in chosen
            holder.binding.chips.addView(chip)
            chip.setOnCheckedChangeListener(ThinkingChipCheckListener(this, group, holder))
        }
    }
}
