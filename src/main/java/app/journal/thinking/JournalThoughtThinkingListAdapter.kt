package app.journal.thinking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.components.journal.model.JournalThoughtThinkingItemListModel
import databinding.RowJournalThinkingItemBinding

/**
 * The thinking styles of a thought journal entry. Each row shows its header, a check box marking
 * whether it is among items (the chosen ones), and a footer with the description that an expand
 * tap slides open or shut. A tap on the check box reports the style and whether it was chosen
 * before the tap (so the owner drops it, or adds it) to onSelectionChange; the owner then sets
 * items and redraws. Opening a description is reported to onItemToggled. A read-only list has no
 * check boxes.
 */
class JournalThoughtThinkingListAdapter(
    val list: List<JournalThoughtThinkingItemListModel>,
    var items: List<JournalThoughtThinkingItemListModel>,
    val activity: FragmentActivity,
    val onSelectionChange: (JournalThoughtThinkingItemListModel, Boolean) -> Any?,
    val onItemToggled: (JournalThoughtThinkingItemListModel?) -> Any?,
    val isReadOnly: Boolean,
) : RecyclerView.Adapter<JournalThoughtThinkingListAdapter.ViewHolder>() {

    class ViewHolder(val binding: RowJournalThinkingItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowJournalThinkingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val binding = holder.binding
        val chosen = items.contains(item)
        binding.header.text = item.header
        binding.description.text = item.descriptionText
        binding.checkBox.visibility = if (isReadOnly) View.GONE else View.VISIBLE
        binding.checkBox.isChecked = chosen
        binding.checkBox.setOnClickListener(ThinkingItemClickListener(item, this, chosen))
        // A recycled row starts where its item's flag says, without animating.
        binding.footerView.progress = if (item.isExpanded) 1.0f else 0.0f
        binding.expandIcon.setOnClickListener { toggle(item, holder) }
        binding.header.setOnClickListener { toggle(item, holder) }
    }

    /** The check box of item was tapped; checked is whether it was chosen before the tap. */
    fun onItemChecked(item: JournalThoughtThinkingItemListModel, checked: Boolean) {
        onSelectionChange(item, checked)
    }

    private fun toggle(item: JournalThoughtThinkingItemListModel, holder: ViewHolder) {
        item.isExpanded = !item.isExpanded
        val footer = holder.binding.footerView
        // A fully open footer closes; anything else opens, and only opening is reported.
        if (footer.progress == 1.0f) {
            footer.transitionToStart()
        } else {
            footer.transitionToEnd()
            onItemToggled(item)
        }
    }
}
