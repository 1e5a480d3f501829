package app.journal.thinking

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.utils.fromHTML
import databinding.RowJournalEntryBinding
import java.util.Date

/**
 * The journal's entries, newest page last: each row shows the entry's date, its title and the
 * first lines of its text (read from the template's fields), a draft label and the favourite
 * icon. A tap opens the entry (onItemClick), or the draft in the editor (onDraftClick); a long
 * press reports the entry to onItemLongClick.
 */
class JournalListAdapter(
    val items: ArrayList<JournalModel>,
    val activity: FragmentActivity,
    val onItemClick: (JournalModel) -> Any?,
    val onItemLongClick: (JournalModel) -> Any?,
    val onDraftClick: (JournalModel) -> Any?,
) : RecyclerView.Adapter<JournalListAdapter.ViewHolder>() {

    class ViewHolder(val binding: RowJournalEntryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowJournalEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = items[position]
        val binding = holder.binding
        // The date the user gave the entry, else the date it was written.
        val millis = if (entry.userEnteredDate > 0L) entry.userEnteredDate else entry.createdOn
        binding.date.text = DateFormat.format("dd MMM yyyy", Date(millis)).toString()
        binding.title.text = firstLine(entry, titleField(entry.templateType))
        val preview = firstLine(entry, previewField(entry.templateType))
        binding.preview.text = preview
        binding.preview.visibility = if (preview.isEmpty()) View.GONE else View.VISIBLE
        binding.draftLabel.visibility = if (entry.isDraft) View.VISIBLE else View.GONE
        binding.favouriteIcon.setImageResource(if (entry.isFavourite) R.drawable.journal_fav_icon else R.drawable.journal_unfav_icon)
        binding.root.setOnClickListener {
            if (entry.isDraft) onDraftClick(entry) else onItemClick(entry)
        }
        binding.root.setOnLongClickListener {
            onItemLongClick(entry)
            true
        }
    }

    /** The first line of the entry's HTML field as plain text; "" when the field is missing. */
    private fun firstLine(entry: JournalModel, field: String): String =
        (entry.data?.get(field) as? String)?.fromHTML()?.toString()?.trim()?.substringBefore("\n") ?: ""

    private fun titleField(templateType: String): String = when (templateType) {
        "question" -> "j1_0_text_1"
        "thought" -> "j2_0_text_2"
        else -> "j0_0_text_1"
    }

    private fun previewField(templateType: String): String = when (templateType) {
        "question" -> "j1_0_text_2"
        "thought" -> "j2_2_text_2"
        else -> "j0_0_text_2"
    }
}
