/*
 * Binds one row of the journal list: date, draft label, favourite icon, title and preview. The
 * companion inflates the row, and bind resolves each view by id and requires a LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R

/**
 * One entry of the journal list (row_journal_entry): its date, the draft label, the favourite
 * icon, the title and a preview of its text.
 */
class RowJournalEntryBinding(
    private val rootView: LinearLayout,
    @JvmField val date: TextView,
    @JvmField val draftLabel: TextView,
    @JvmField val favouriteIcon: ImageView,
    @JvmField val title: TextView,
    @JvmField val preview: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowJournalEntryBinding {
            val root = inflater.inflate(R.layout.row_journal_entry, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): RowJournalEntryBinding {
            // findViewById searches the whole subtree, including the row itself, and a null result
            // throws with the id's resource name.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Four of the five slots are TextView, so the ids must stay in constructor order for
            // each text to land in the right field.
            return RowJournalEntryBinding(
                view as LinearLayout,
                find(R.id.journal_entry_date),
                find(R.id.journal_entry_draft),
                find(R.id.journal_entry_favourite),
                find(R.id.journal_entry_title),
                find(R.id.journal_entry_preview),
            )
        }
    }
}
