/*
 * Gives typed access to the views of one row_journal_thinking_item row. inflate builds the row
 * without attaching it, adds it to the parent only when asked, and passes it to bind. bind looks
 * up each child by id and fails at once if any is absent. Callers read the fields and drive the
 * footer's motion themselves.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R

/**
 * One thinking style of a thought journal entry (row_journal_thinking_item): its check box, header
 * and expand icon, and the footer that slides its description open (start state collapsed, end
 * state expanded).
 */
class RowJournalThinkingItemBinding(
    private val rootView: LinearLayout,
    @JvmField val checkBox: CheckBox,
    @JvmField val header: TextView,
    @JvmField val expandIcon: ImageView,
    @JvmField val footerView: MotionLayout,
    @JvmField val description: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowJournalThinkingItemBinding {
            // With attachToRoot false, the inflater returns the row itself rather than the parent,
            // so bind gets the right root. The row is added to the parent on the next line.
            val root = inflater.inflate(R.layout.row_journal_thinking_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): RowJournalThinkingItemBinding {
            // Throws NullPointerException naming the missing id's resource name instead of
            // returning null. A layout that lacks any of the five ids therefore fails here, not at
            // first use.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a LinearLayout, or the cast throws ClassCastException. Each find
            // infers its view type from the constructor parameter it fills.
            return RowJournalThinkingItemBinding(
                view as LinearLayout,
                find(R.id.thinking_item_check),
                find(R.id.thinking_item_header),
                find(R.id.thinking_item_expand),
                find(R.id.thinking_item_footer),
                find(R.id.thinking_item_description),
            )
        }
    }
}
